/*
 * load runs on the caller's thread and blocks there. It first lists the user's groupspaces, then
 * lists the top folder of each of the first maxCount. add sorts each groupspace into the interval
 * map. list wraps the SDK's callback listing in a latch so it can return a plain list, and turns
 * every failure into a CloudSDKException. load catches that exception, logs it and sets the error
 * flag, keeping whatever add had already stored; once set, the flag stays true for this instance.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.containers.Groupspace;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdbrowsable.PDBrowsableManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The home screen's groupspaces, at most maxCount, by the interval of their last change. One with
 * recent files is an update that lists them, by the author of the newest; one without is shown as
 * made (its owner) or as an invitation (a member). Loads on the engine's thread and waits for the
 * cloud.
 */
public class GroupspaceCog extends Cog {

    /**
     * Caps two things: the page size asked for when listing groupspaces, and how many of the
     * returned groupspaces load processes.
     */
    private final int maxCount;
    private final CloudSDK cloudSdk;
    /**
     * Package-visible and unsynchronized; add creates each interval's list on first use, and a
     * later load appends to what an earlier one left.
     */
    final Map<TimeInterval, List<Groupspace>> groupspacesByInterval = new EnumMap<TimeInterval, List<Groupspace>>(TimeInterval.class);
    /**
     * Set only in load's catch and never cleared.
     */
    private boolean error;

    public GroupspaceCog(Context context, Log log, ApiConfigManager apiConfigManager,
                         ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, int maxCount, CloudSDK cloudSdk) {
        super(context, apiConfigManager, thumbnailCacheManagerProvider, log);
        this.maxCount = maxCount;
        this.cloudSdk = cloudSdk;
    }

    /**
     * Costs one blocking listing for the groupspaces plus one per processed groupspace, each
     * waiting up to a minute. With maxCount 3 and five groupspaces returned, only the first three
     * are read. If the second folder listing fails, the first groupspace's entry stays in the map.
     */
    public void load() {
        try {
            IPDGroupspaceStorageManager manager = (IPDGroupspaceStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);
            List<IPDItem> groupspaces = list(manager, null);
            for (int i = 0; i < groupspaces.size() && i < maxCount; i++) {
                // Lists one level only; subfolders are entries, not file items, so add ignores
                // them.
                add((IPDGroupspaceItem) groupspaces.get(i), list(manager, groupspaces.get(i).getKey()));
            }
        } catch (CloudSDKException e) {
            log.e("Homescreen.GroupspaceCog", "groupspaces not loaded", e);
            error = true;
        }
    }

    /**
     * Only files whose date falls in some interval count as recent; for the newest, ties keep the
     * file seen first because the comparison is strict.
     */
    private void add(IPDGroupspaceItem item, List<IPDItem> content) {
        List<IPDFileItem> files = new ArrayList<IPDFileItem>();
        IPDFileItem newest = null;
        for (IPDItem entry : content) {
            if (entry instanceof IPDFileItem && Utils.getIntervalOf(new Date(entry.getLastModifiedDate())) != null) {
                files.add((IPDFileItem) entry);
                if (newest == null || entry.getLastModifiedDate() > newest.getLastModifiedDate()) {
                    newest = (IPDFileItem) entry;
                }
            }
        }
        // With no recent file an owner sees CREATION and a member sees INVITE; any recent file
        // makes it UPDATE regardless of ownership.
        Groupspace.UpdateType type = newest != null ? Groupspace.UpdateType.UPDATE
                : item.isOwner() ? Groupspace.UpdateType.CREATION : Groupspace.UpdateType.INVITE;
        // The later of the newest file's date and the groupspace's own date; a file at 10:00 and a
        // groupspace changed at 12:00 give 12:00.
        long changed = newest != null ? Math.max(newest.getLastModifiedDate(), item.getLastModifiedDate()) : item.getLastModifiedDate();
        TimeInterval interval = Utils.getIntervalOf(new Date(changed));
        // A change time outside every interval drops the groupspace entirely, even though load
        // counted it toward maxCount.
        if (interval != null) {
            if (!groupspacesByInterval.containsKey(interval)) {
                groupspacesByInterval.put(interval, new ArrayList<Groupspace>());
            }
            // The author is kept only for updates; files stays in listing order, not sorted by
            // date.
            groupspacesByInterval.get(interval).add(new Groupspace(item, type, newest != null ? newest.getAuthor() : null, files));
        }
    }

    /** The user's groupspaces (key null) or a groupspace's top folder, waiting up to a minute. */
    private List<IPDItem> list(IPDGroupspaceStorageManager manager, IPDKey key) throws CloudSDKException {
        // Either onEnd or onError releases the single waiting thread.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<IPaginatedList> result = new AtomicReference<IPaginatedList>();
        // The returned request id is null when the listing could not start, which sets the wait
        // below to zero.
        String started = manager.retrieveContentList(key, null, key == null ? maxCount : 0, null, new IPDGroupspaceStorageManager.IPDGroupspaceBrowsableCallback() {
            @Override
            public void onStart(String requestId, IPDKey key) {
            }

            @Override
            public void onProgress(String requestId, IPDKey key, int loadedItems, int totalItems, IPage page) {
            }

            @Override
            public void onProgressItem(String requestId, IPDItem item, int position, EPDStatus status) {
            }

            // The list is stored before counting down, so the waiting thread sees it once await
            // returns.
            @Override
            public void onEnd(String requestId, IPDKey key, IPaginatedList list) {
                result.set(list);
                done.countDown();
            }

            // Leaves result null, which list below turns into a connection error.
            @Override
            public void onError(String requestId, IPDKey key, PDBrowsableManagerException e) {
                done.countDown();
            }
        });
        try {
            // A listing that could not start calls nothing back.
            done.await(started == null ? 0 : 60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers; result is then usually still null, so an
            // exception follows.
            Thread.currentThread().interrupt();
        }
        // A failed, unstarted, timed-out or interrupted listing, and an onEnd with a null list,
        // all end here as ERR_CONN.
        if (result.get() == null) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_CONN);
        }
        List<IPDItem> items = new ArrayList<IPDItem>();
        // Reads only the current page; further pages of the paginated list are not fetched.
        IPDItemList page = result.get().getCurrentPage() == null ? null : result.get().getCurrentPage().getItems();
        for (int i = 0; page != null && i < page.getCount(); i++) {
            items.add(page.getItem(i));
        }
        return items;
    }

    /**
     * True after any failed listing in load, even when some groupspaces were stored.
     */
    public boolean hasError() {
        return error;
    }

    /** The live map that load fills. */
    public Map<TimeInterval, List<Groupspace>> getGroupspacesByInterval() {
        return groupspacesByInterval;
    }
}
