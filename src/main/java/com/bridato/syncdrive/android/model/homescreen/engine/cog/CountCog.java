/*
 * Gathers per-interval item counts for the home screen's enabled content types and keeps them in a
 * map from time interval to a list of Count objects. refreshCounts clears that map and then fills
 * it. Images, music and documents get one content-resolver query per configured interval against
 * the vault file table, and each cursor's row count becomes a Count. Calls and messages come from
 * a MessageCog counted over day, week and month. Contacts are only started through a ContactsCog,
 * and their counts are merged when a caller passes a cog to addContactCounts. Every write goes
 * through addCount.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Calls;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Contacts;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Count;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Documents;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Images;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Messages;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Music;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Videos;
import com.bridato.syncdrive.android.model.homescreen.engine.DataSet;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountCog extends Cog {

   private static final String TAG = CountCog.class.getSimpleName();

   /**
    * getCounts hands out this same map, so callers see later additions and clears made through
    * this instance.
    */
   private final Map<TimeInterval, List<Count>> countsByInterval = new HashMap<TimeInterval, List<Count>>();
   /**
    * Stays null until loadContacts runs with contacts enabled, so getContactsCog can return null
    * before then.
    */
   private ContactsCog contactsCog = null;

   private final DataSet dataSet;
   private final List<TimeInterval> intervals;
   private final VaultContract vaultContract;
   private final NabManager nabManager;
   private final SyncConfigurationPrefHelper prefHelper;
   private final ServerMessageStore messageStore;
   private final PermissionManager permissionManager;
   private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss Z");

   public CountCog(Context context, DataSet dataSet, List<TimeInterval> intervals, VaultContract vaultContract,
                   NabManager nabManager, SyncConfigurationPrefHelper prefHelper, ServerMessageStore messageStore,
                   Log log, PermissionManager permissionManager) {
      super(context, null, null, log);
      this.dataSet = dataSet;
      this.intervals = intervals;
      this.vaultContract = vaultContract;
      this.nabManager = nabManager;
      this.prefHelper = prefHelper;
      this.messageStore = messageStore;
      this.permissionManager = permissionManager;
   }

   /**
    * For each interval, Utils.getIntervalRange supplies start and end calendars, and the query
    * keeps vault files whose versionCreated lies in the half-open range (start, end] with the
    * media-type code from createCountValue. A cursor with zero rows produces no Count, because
    * createCount returns null for counts below one.
    */
   private void queryCounts(ContainerType containerType, CountCog.Callback callback) {
      Cursor cursor = null;
      VaultContract.File file = new VaultContract.File(vaultContract);
      for (TimeInterval interval : intervals) {
         Calendar[] calendars = Utils.getIntervalRange(interval);
         Object[] logArgs = {containerType, interval,
                 dateFormat.format(calendars[0].getTime()), dateFormat.format(calendars[1].getTime())};
         // With videos enabled, the images query matches both the image and the video media-type
         // codes and adds the file = 1 condition. The result is a single Images count covering
         // both kinds, and no separate Videos count is made here.
         if (containerType == ContainerType.images && dataSet.isVideosEnabled()) {
            int imagesCount = createCountValue(ContainerType.images);
            int videosCount = createCountValue(ContainerType.videos);
            String[] args = {String.valueOf(calendars[0].getTimeInMillis()), String.valueOf(calendars[1].getTimeInMillis()),
                    String.valueOf(imagesCount), String.valueOf(videosCount), "1"};
            // The start bound is exclusive and the end bound is inclusive, so an item created
            // exactly at the end instant counts for this interval but one at the start instant
            // does not.
            cursor = context.getContentResolver().query(file.getFileUri(), null,
                    "versionCreated>? AND versionCreated<=? AND mediaType in (?,?) AND file = ?", args, null);
         }
         else if (containerType == ContainerType.documents) {
            int count = createCountValue(ContainerType.documents);
            String[] args = {String.valueOf(calendars[0].getTimeInMillis()), String.valueOf(calendars[1].getTimeInMillis()), String.valueOf(count)};
            cursor = context.getContentResolver().query(file.getFileUri(), null,
                    "versionCreated>? AND versionCreated<=? AND mediaType = ?", args, null);
         }
         else {
            int apvMediaType = createCountValue(containerType);
            String[] args = {String.valueOf(calendars[0].getTimeInMillis()), String.valueOf(calendars[1].getTimeInMillis()), String.valueOf(apvMediaType)};
            cursor = context.getContentResolver().query(file.getFileUri(), null,
                    "versionCreated>? AND versionCreated<=? AND mediaType = ?", args, null);
         }
         // A null cursor leaves this interval without an entry for the type. A non-null cursor is
         // closed in the finally block even if building or adding the count throws.
         if (cursor != null) {
            try {
               Count count = createCount(containerType, cursor.getCount(), interval);
               if (count != null) {
                  addCount(count, interval);
               }
            }
            finally {
               cursor.close();
            }
         }
      }
   }

   public final void clearCounts() {
      countsByInterval.clear();
   }

   public final void refreshCounts(CountCog.Callback callback, Handler handler) {

      // The map is cleared first so counts of types that are now disabled do not remain from an
      // earlier refresh. Contact counts are not rebuilt here, because loadContacts only starts a
      // new ContactsCog.
      countsByInterval.clear();
      if (dataSet.isImagesEnabled()) {
         queryCounts(ContainerType.images, callback);
      }
      if(dataSet.isMusicEnabled()) {
         queryCounts(ContainerType.music, callback);
      }
      if(dataSet.isDocumentsEnabled()) {
         queryCounts(ContainerType.documents, callback);
      }
      if (dataSet.isContactsEnabled()) {
         loadContacts(callback, handler);
      }
      // A single MessageCog covers both calls and messages. It is always counted for day, week and
      // month, independent of the configured interval list.
      if (dataSet.isCallsEnabled() || dataSet.isMessagesEnabled()) {
         MessageCog messageCog = new MessageCog(context, dataSet, messageStore, log);
         final List<MessageType> messageTypes = messageCog.getMessageTypes();
         messageCog.countMessages(TimeInterval.day, messageTypes);
         messageCog.countMessages(TimeInterval.week, messageTypes);
         messageCog.countMessages(TimeInterval.month, messageTypes);

         // Only positive call or message totals become entries, so an interval with no calls or
         // messages gets no Calls or Messages object.
         for (Map.Entry<TimeInterval, MessageCallsCount> entry : messageCog.counts.entrySet()) {
             final MessageCallsCount messageCallsCount = entry.getValue();
             final Calls calls;
             if (messageCallsCount.getCallsCount() > 0) {
                 calls = new Calls(messageCallsCount.getCallsCount());
                 addCount(calls, entry.getKey());
             }
             if (messageCallsCount.getMessagesCount() > 0) {
                 final Messages messages = new Messages(messageCallsCount.getMessagesCount());
                 addCount(messages, entry.getKey());
             }
         }
      }
   }

   /**
    * Each call with contacts enabled replaces any earlier ContactsCog with a new one and starts
    * its refreshActivities.
    */
   public final void loadContacts(CountCog.Callback callback, Handler handler) {

      if (dataSet.isContactsEnabled()) {
         if(dataSet.isContactsEnabled()) {
            contactsCog = new ContactsCog(context, nabManager, log, handler);
            contactsCog.refreshActivities();
         }
      }
   }

   public final ContactsCog getContactsCog() {
      return contactsCog;
   }

   /**
    * Reads cog.counts, so it should run after that cog has filled its counts. Only intervals that
    * are both configured here and present in cog.counts are added.
    */
   public final void addContactCounts(ContactsCog cog) {
      for (TimeInterval interval : intervals) {
         if (cog.counts.containsKey(interval)) {
            addCount(createCount(ContainerType.contacts, cog.counts.get(interval).intValue(), interval), interval);
         }
      }
   }

   /**
    * Creates the interval's list on first use and skips a Count that equals one already in the
    * list, as judged by Count's own equals.
    */
   private void addCount(Count newCount, TimeInterval interval) {

      if (!countsByInterval.containsKey(interval)) {
         countsByInterval.put(interval, new ArrayList<Count>());
      }
      List<Count> counts = countsByInterval.get(interval);
      if (counts != null && !counts.contains(newCount)) {
         counts.add(newCount);
         // After the append, the scan overwrites the first entry of the same container type. For
         // example, [Images(5)] plus Images(7) becomes [Images(7), Images(7)]. When no earlier
         // entry of that type exists, the scan finds the just-appended element and sets it to
         // itself.
         replaceCount(newCount, interval);
      }
   }

   private void replaceCount(Count newCount, TimeInterval interval) {
      if (newCount != null && interval != null) {
         List<Count> counts = countsByInterval.get(interval);
         if (counts != null) {
            for (int i = 0; i < counts.size(); i++) {
               if (counts.get(i).getContainerType() == newCount.getContainerType()) {
                  counts.set(i, newCount);
                  return;
               }
            }
            return;
         }
      }
   }

   public final Map<TimeInterval, List<Count>> getCounts() {
      return countsByInterval;
   }

   /**
    * Returns null when numOfItems is zero or negative, and for any container type without a case
    * below, such as calls or messages. Contacts is the only type built without an interval.
    */
   private static Count createCount(ContainerType containerType, int numOfItems, TimeInterval interval) {

      Count ret = null;
      if (numOfItems > 0) {
         switch (containerType) {
            case images: {
               ret = new Images(numOfItems, interval);
               break;
            }
            case music: {
               ret = new Music(numOfItems, interval);
               break;
            }
            case videos: {
               ret = new Videos(numOfItems, interval);
               break;
            }
            case documents: {
               ret = new Documents(numOfItems, interval);
               break;
            }
            case contacts: {
               ret = new Contacts(numOfItems);
               break;
            }
            default: {
               break;
            }
         }
      }
      return ret;
   }

}
