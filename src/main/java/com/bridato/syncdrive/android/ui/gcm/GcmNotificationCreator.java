/*
 * Turns push bundles into Android notifications. handleNotification replaces the shared
 * gcmNotification and lets parseMessage fill it from the JSON payload. It then takes one path:
 * smart album (code 6), contacts migration (code 100), group space (codes 7, 8, 11, 12, 13, 15) or
 * new share. The share and smart-album paths fetch thumbnails one at a time, blocking on a latch
 * that the listener in GcmNotificationCreator$2 releases, and attach them as wearable pages.
 * Static counters and the handled-message list outlive each call. After posting,
 * GcmNotificationCreator$3 logs which path ran.
 */
package com.bridato.syncdrive.android.ui.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gcm.GcmNotification;
import com.bridato.syncdrive.android.model.gui.description.dto.ShareThumbnailLinkBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.mappers.QueryMapperImpl;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.configuration.EConfigInfoKey;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.api.db.dao.CsDaoOperation;
import com.minonia.cloudshare.api.dto.Link;
import com.minonia.cloudshare.api.dto.ResourceGroup;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManager.SharePlaylistRequestTag;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class GcmNotificationCreator {
    /**
     * Package-private because GcmNotificationCreator$3 reads it to build the Google API client.
     */
    final Context context;
    /**
     * Reset at the start of loadAlbumElementDrawables, set to true there when a video thumbnail
     * loads, and read by showShareNotification.
     */
    private boolean hasVideoThumbnail = false;
    /**
     * Created lazily by getGoogleApiClient and reused for every later lookup.
     */
    GoogleApiClient googleApiClient;
    /**
     * The message being handled. It is replaced at the start of each handleNotification and read
     * by every build and show method, so those methods must run only after parseMessage has filled
     * it.
     */
    private GcmNotification gcmNotification;
    final Log log;
    /**
     * Package-private so GcmNotificationCreator$3 can log the analytics event and read the lcid.
     */
    final InstrumentationManager instrumentationManager;
    private final NotificationManager notificationManager;
    private final ApiConfigManager apiConfigManager;
    private final AuthenticationStorage authenticationStorage;
    private final PlaylistThumbnailHelper playlistThumbnailHelper;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    private final QueryMapperImpl queryMapper;
    private final PlaylistManager playlistManager;
    private final ShareManager shareManager;
    private final ShareStateManager shareStateManager;
    private final CloudSDK cloudSDK;
    /**
     * Every payload string parseMessage has seen, valid or not. The list is private and only ever
     * added to, so a repeated payload is ignored for as long as the class stays loaded, and the
     * list only grows.
     */
    private static List<String> handledMessages = new ArrayList<>();
    /**
     * Smart-album messages counted since the last reset through setSmartAlbumNotificationCount. A
     * value of 1 selects the single-album text in loadAlbumElementDrawables; any other value
     * selects the count title.
     */
    private static int smartAlbumNotificationCount = 0;
    /**
     * New-share messages counted since the last reset through setShareNotificationCount.
     * showShareNotification uses a value of 1 for the sender-and-item text and any other value for
     * the count title.
     */
    private static int shareNotificationCount = 0;

    /**
     * Built by GcmNotificationCreator$$InjectAdapter as a singleton. gcmNotification starts as an
     * empty message, so the field is never null before the first push.
     */
    @Inject
    public GcmNotificationCreator(Log log, Context context, ShareManager shareManager, ShareStateManager shareStateManager, PlaylistManager playlistManager, QueryMapperImpl queryMapper, ApiConfigManager apiConfigManager, PlaylistThumbnailHelper playlistThumbnailHelper, NotificationManager notificationManager, AuthenticationStorage authenticationStorage, ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, InstrumentationManager instrumentationManager, CloudSDK cloudSDK) {
        this.log = log;
        this.context = context;
        this.shareManager = shareManager;
        this.shareStateManager = shareStateManager;
        this.playlistManager = playlistManager;
        this.queryMapper = queryMapper;
        this.apiConfigManager = apiConfigManager;
        this.playlistThumbnailHelper = playlistThumbnailHelper;
        this.notificationManager = notificationManager;
        this.authenticationStorage = authenticationStorage;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.instrumentationManager = instrumentationManager;
        this.cloudSDK = cloudSDK;
        this.gcmNotification = new GcmNotification();
    }

    /**
     * The counters are only incremented inside this class; these static setters are the way
     * outside code resets them.
     */
    public static void setSmartAlbumNotificationCount(int count) {
        smartAlbumNotificationCount = count;
    }

    public static void setShareNotificationCount(int count) {
        shareNotificationCount = count;
    }

    /**
     * Entry point for one push bundle. Nothing happens when the bundle is null, has no
     * "notification" string, or parseMessage rejects it as a duplicate or as invalid JSON. Any
     * exception thrown later is logged and dropped. Because the payload is already in handledMessages, the
     * same message is never retried.
     */
    public final void handleNotification(Bundle bundle) {
        try {
            // A fresh object for each message, so flags such as sticky or silent from the previous
            // payload cannot carry over into this one.
            this.gcmNotification = new GcmNotification();
            String userId = this.authenticationStorage.getUserId();
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("notification"))) {
                String message = bundle.getString("notification");
                if (!TextUtils.isEmpty(message) && parseMessage(message)) {
                    // The per-user switch is stored in PushNotificationPrefs under "notification"
                    // plus the user id and defaults to on. When it is off, only posting is
                    // skipped: the counters, the group-space broadcast, the share state and the
                    // analytics event still happen.
                    boolean notificationsEnabled = this.context.getSharedPreferences("PushNotificationPrefs", Context.MODE_PRIVATE)
                            .getBoolean("notification" + userId, true);
                    String key;
                    // Only one branch runs, checked in this order. parseMessage sets sticky for
                    // code 6, ongoing for code 100 and silent for the six group-space codes. A
                    // payload with none of these is treated as a new share.
                    if (this.gcmNotification.isSticky()) {
                        // Incremented before showing, so the first smart-album message after a
                        // reset reaches loadAlbumElementDrawables with a count of 1 and gets the
                        // single-album text.
                        smartAlbumNotificationCount++;
                        if (notificationsEnabled) {
                            // For sticky messages showShareNotification goes through
                            // getAlbumDrawables, and loadAlbumElementDrawables posts the
                            // notification with id 1001.
                            showShareNotification(userId);
                        }
                        key = "SmartAlbumNotification";
                    } else if (this.gcmNotification.isOngoing()) {
                        if (notificationsEnabled) {
                            showShareNotification(userId);
                            Notification csabMigrationNotification = buildCsabMigrationNotification();
                            if (csabMigrationNotification != null) {
                                // The notification id is the migration state parsed from the
                                // "state" field, for example 4000. A later message with the same
                                // state replaces the earlier notification.
                                this.notificationManager.notify(this.gcmNotification.getCount(), csabMigrationNotification);
                            }
                        }
                        key = "CsabMigrationNotification";
                    } else if (this.gcmNotification.isSilent()) {
                        Notification build;
                        // Each group-space code maps to one builder call and one analytics key.
                        // Code 7 also broadcasts the change with the action text, even when
                        // posting is disabled.
                        if (this.gcmNotification.getPriority() == 7) {
                            build = buildGroupSpaceNotification(7);
                            key = "groupspace_member_added";
                            CloudSdkHelper.broadcastGroupspaceChange(this.context, this.gcmNotification.getActionText());
                        } else if (this.gcmNotification.getPriority() == 8) {
                            build = buildGroupSpaceNotification(8);
                            key = "groupspace_almost_full";
                        } else if (this.gcmNotification.getPriority() == 11) {
                            build = buildGroupSpaceNotification(11);
                            key = "groupspace_renamed";
                        } else if (this.gcmNotification.getPriority() == 12) {
                            build = buildGroupSpaceNotification(12);
                            key = "groupspace_change_of_repo_max_size";
                        } else if (this.gcmNotification.getPriority() == 13) {
                            build = buildGroupSpaceNotification(13);
                            key = "groupspace_new_content_added";
                        } else {
                            // parseMessage sets silent only together with one of the six codes, so
                            // this branch is reached for code 15.
                            build = buildGroupSpaceNotification(15);
                            key = "groupspace_size_full";
                        }
                        // Posting needs both the user preference and the R.bool.M resource flag.
                        // The id is the code itself, so a second message with the same code
                        // replaces the first.
                        if (notificationsEnabled && this.context.getResources().getBoolean(R.bool.M)) {
                            this.notificationManager.notify(this.gcmNotification.getPriority(), build);
                        }
                    } else {
                        // Counted even when posting is disabled, so the next shown share
                        // notification reports the total; for example, after three shares the
                        // count title is built with 3.
                        shareNotificationCount++;
                        if (notificationsEnabled) {
                            showShareNotification(userId);
                        }
                        // Runs whether or not the notification is shown.
                        this.shareStateManager.onNewShareReceived();
                        key = "NewShareNotification";
                    }
                    // Runs for every accepted message, including muted ones. It logs the branch
                    // key together with the wearable status.
                    new GcmNotificationCreator$3(this, this.log, key).execute(new Void[0]);
                }
            }
        } catch (Exception e) {
            // This catch also receives runtime failures from the thumbnail, sync and notification
            // calls above. The message remains in handledMessages either way.
            this.log.e("GcmNotificationCreator", "Failed to handle push notification", e);
        }
    }

    /**
     * Builds, but does not post, the group-space notification for one of the codes 7, 8, 11, 12,
     * 13 or 15; any other code leaves the text empty. The title is always R.string.ip, and the
     * text is also used for the big-text style.
     */
    private Notification buildGroupSpaceNotification(int code) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        String title = this.context.getString(R.string.ip);
        builder.setContentTitle(title);
        String text = "";
        if (code == 7) {
            // Code 7 fills the first placeholder with the first non-null value of title, subtitle,
            // summary and action URL, checked for null rather than empty. For example, with no
            // title and subtitle "S", "S" is used.
            text = this.context.getString(R.string.hZ, this.gcmNotification.getTitle() == null ? this.gcmNotification.getSubtitle() == null ? this.gcmNotification.getSummary() == null ? this.gcmNotification.getActionUrl() : this.gcmNotification.getSummary() : this.gcmNotification.getSubtitle() : this.gcmNotification.getTitle(), this.gcmNotification.getActionText());
        } else if (code == 8) {
            // The tag already carries the "%" that parseMessage appends. Codes 8 and 15 use the
            // same string and arguments.
            text = this.context.getString(R.string.ic, this.gcmNotification.getActionText(), this.gcmNotification.getTag());
        } else if (code == 11) {
            text = this.context.getString(R.string.ib, this.gcmNotification.getActionText());
        } else if (code == 12) {
            text = this.context.getString(R.string.ia, this.gcmNotification.getActionText(), this.gcmNotification.getTag());
        } else if (code == 13) {
            text = this.context.getString(R.string.hY, this.gcmNotification.getTitle(), this.gcmNotification.getActionText());
        } else if (code == 15) {
            text = this.context.getString(R.string.ic, this.gcmNotification.getActionText(), this.gcmNotification.getTag());
        }
        builder.setContentText(text);
        builder.setSmallIcon(NotificationFactory.getSmallIconResId());
        builder.setGroup("group_key_group_space");
        Intent intent = new Intent(this.context, MainMenuActivity.class);
        intent.putExtra("push_notification_click_event", true);
        // Always true here, since only silent messages reach this builder.
        intent.putExtra("group_space", this.gcmNotification.isSilent());
        // The request code is the group-space code, which differs
        // from the request codes 0 and 1 used by the share, migration and smart-album
        // notifications, so building those does not cancel this PendingIntent.
        builder.setContentIntent(PendingIntent.getActivity(this.context, code, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        // From API 21 the custom layout aN shows the same title and text in the views eS and eU.
        // Earlier versions use only the builder's standard content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.aN);
            remoteViews.setTextViewText(R.id.eS, title);
            remoteViews.setTextViewText(R.id.eU, text);
            builder.setContent(remoteViews);
        }
        Notification build = builder.build();
        // Flags are set after build(), and the default notification sound is always used.
        build.flags |= Notification.FLAG_AUTO_CANCEL;
        build.flags |= Notification.FLAG_SHOW_LIGHTS;
        build.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        return build;
    }

    /**
     * Lines come from GcmNotification's static lists. Sticky messages read the pending list, which
     * parseMessage grows for each "an" field; other messages read the shown list, which grows
     * whenever "r" is present. The style is used only for multi-message notifications when the
     * user's normal-type preference is off.
     */
    private NotificationCompat.InboxStyle buildInboxStyle() {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        ArrayList<String> messages;
        if (!this.gcmNotification.isSticky()) {
            messages = GcmNotification.getShownMessages();
        } else {
            messages = GcmNotification.getPendingMessages();
        }
        // Newest messages first, at most five lines.
        Collections.reverse(messages);
        for (int i = 0; i < messages.size() && i < 5; i++) {
            inboxStyle.addLine(messages.get(i));
        }
        return inboxStyle;
    }

    /**
     * Fills gcmNotification from the JSON payload and returns true when the message should be
     * handled. It returns false for a payload seen before, for invalid JSON and for a payload
     * without a "fields" object. The payload is recorded before parsing, so even a rejected
     * payload is never parsed again.
     */
    private boolean parseMessage(String message) {
        JSONObject json;
        // This is an exact string match, so the same content with different key order or spacing
        // counts as a new message.
        if (!handledMessages.contains(message)) {
            handledMessages.add(message);
            try {
                json = new JSONObject(message);
                // imageUrl can be set by "uid" here and later by the fields "u" and "aid", so the
                // last one present wins. With both uid and aid set, aid becomes the share or
                // playlist uid.
                if (json.has("uid")) {
                    this.gcmNotification.setImageUrl(json.getString("uid"));
                }
                if (json.has("creationTime")) {
                    this.gcmNotification.setSender(json.getString("creationTime"));
                }
                // code is read with getString and compared as text, so a numeric 6 matches as well
                // as "6". Code 6 marks a smart-album message.
                if (json.has("code") && json.getString("code").equals("6")) {
                    this.gcmNotification.setSticky(true);
                }
                // Each of the six group-space codes sets both a priority equal to the code and the
                // silent flag; handleNotification branches on that priority.
                if (json.has("code") && (json.getString("code").equals("7") || json.getString("code").equals("8") || json.getString("code").equals("11") || json.getString("code").equals("12") || json.getString("code").equals("13") || json.getString("code").equals("15"))) {
                    if (json.getString("code").equals("7")) {
                        this.gcmNotification.setPriority(7);
                    } else if (json.getString("code").equals("8")) {
                        this.gcmNotification.setPriority(8);
                    } else if (json.getString("code").equals("11")) {
                        this.gcmNotification.setPriority(11);
                    } else if (json.getString("code").equals("12")) {
                        this.gcmNotification.setPriority(12);
                    } else if (json.getString("code").equals("13")) {
                        this.gcmNotification.setPriority(13);
                    } else if (json.getString("code").equals("15")) {
                        this.gcmNotification.setPriority(15);
                    }
                    this.gcmNotification.setSilent(true);
                }
                // Code 100 marks a contacts migration message.
                if (json.has("code") && "100".equals(json.getString("code"))) {
                    this.gcmNotification.setOngoing(true);
                }
                // getJSONObject throws JSONException when "fields" is absent or not an object. In
                // that case the whole message returns false, even if a code was already read.
                JSONObject fields = json.getJSONObject("fields");
                if (fields.has("u")) {
                    this.gcmNotification.setImageUrl(fields.getString("u"));
                }
                if (fields.has("fn")) {
                    this.gcmNotification.setTitle(fields.getString("fn"));
                }
                if (fields.has("ln")) {
                    this.gcmNotification.setSubtitle(fields.getString("ln"));
                }
                if (fields.has("ph")) {
                    this.gcmNotification.setSummary(fields.getString("ph"));
                }
                if (fields.has("aid")) {
                    this.gcmNotification.setImageUrl(fields.getString("aid"));
                }
                // A "%" is appended, so "t": "90" becomes the tag "90%", which the group-space
                // texts use.
                if (fields.has("t")) {
                    this.gcmNotification.setTag(fields.getString("t") + "%");
                }
                if (fields.has("em")) {
                    this.gcmNotification.setActionUrl(fields.getString("em"));
                }
                if (fields.has("sn")) {
                    this.gcmNotification.setActionText(fields.getString("sn"));
                }
                // For smart-album messages, a non-numeric "fc" counts as 0 files in the body text.
                if (this.gcmNotification.isSticky()) {
                    if (fields.has("fc")) {
                        int fileCount;
                        try {
                            fileCount = Integer.parseInt(fields.getString("fc"));
                        } catch (Exception e) {
                            fileCount = 0;
                        }
                        this.gcmNotification.setBody(this.context.getResources().getQuantityString(R.plurals.l, fileCount, Integer.valueOf(fileCount)).toLowerCase());
                    }
                    // With "an" present, the message is queued as a pending line and accepted at
                    // once, skipping the migration and "r" handling below. Without "an", parsing
                    // continues.
                    if (fields.has("an")) {
                        this.gcmNotification.setPayload(fields.getString("an"));
                        this.gcmNotification.addPendingMessage();
                        return true;
                    }
                }
                // For migration messages, "ContactsMigrated" falls back to 0 when it is not
                // numeric. "operation" is stored as the URL that buildCsabMigrationNotification
                // compares with "CSABMigration".
                if (this.gcmNotification.isOngoing()) {
                    if (fields.has("ContactsMigrated")) {
                        int migratedCount;
                        try {
                            migratedCount = Integer.parseInt(fields.getString("ContactsMigrated"));
                        } catch (Exception e) {
                            migratedCount = 0;
                        }
                        this.gcmNotification.setPendingCount(migratedCount);
                    }
                    if (fields.has("operation")) {
                        this.gcmNotification.setUrl(fields.getString("operation"));
                    }
                    // The state becomes both the notification id in handleNotification and the key
                    // of the text switch in buildCsabMigrationNotification.
                    if (fields.has("state")) {
                        int state = 4040;
                        try {
                            state = fields.getInt("state");
                        } catch (NumberFormatException e) {
                            new StringBuilder("csab migration state should be an integer- ").append(fields.getString("state"));
                        }
                        this.gcmNotification.setCount(state);
                    }
                }
                if (fields.has("r")) {
                    // Entries look like "type:subType:count", separated by ';'.
                    String[] resources = fields.getString("r").split(";");
                    String summary = null;
                    int previousCount = 0;
                    // Each entry adds one phrase to the summary, and the body is rebuilt every
                    // time, so only the final body counts. For example, "file:image:3;folder::1"
                    // gives the file-image plural for 3, then "1 folder", joined with ", " after
                    // R.string.qV. Only the first phrase is trimmed.
                    for (int i = 0; i < resources.length; i++) {
                        String[] parts = resources[i].split(":");
                        StringBuilder builder = new StringBuilder();
                        int count;
                        try {
                            // A missing or non-numeric count reuses the previous entry's count,
                            // starting from 0.
                            count = Integer.parseInt(parts[2]);
                        } catch (Exception e) {
                            count = previousCount;
                        }
                        // File images and playlist images use separate plurals, while videos of
                        // either type share one plural. Other files choose a plural by whether the
                        // subtype is empty.
                        if (("file".equals(parts[0]) || "playlist".equals(parts[0])) && "image".equals(parts[1])) {
                            builder.append(this.context.getResources().getQuantityString("file".equals(parts[0]) ? R.plurals.l : R.plurals.n, count, Integer.valueOf(count)).toLowerCase());
                        } else if (("file".equals(parts[0]) || "playlist".equals(parts[0])) && "video".equals(parts[1])) {
                            builder.append(this.context.getResources().getQuantityString(R.plurals.s, count, Integer.valueOf(count)).toLowerCase());
                        } else if ("file".equals(parts[0])) {
                            builder.append(this.context.getResources().getQuantityString("".equals(parts[1]) ? R.plurals.j : R.plurals.o, count, Integer.valueOf(count)).toLowerCase());
                        } else {
                            // Any other type is spelled out as count, subtype and type; for
                            // example, "folder:new:2" gives "2 new folder", and an empty subtype
                            // is left out.
                            builder.append(parts.length > 2 ? parts[2] : String.valueOf(count));
                            if (parts.length > 1 && !"".equals(parts[1])) {
                                builder.append(" " + parts[1]);
                            }
                            builder.append(" " + parts[0]);
                        }
                        if (summary == null) {
                            summary = builder.toString().trim();
                        } else {
                            summary = summary.concat(", " + builder);
                        }
                        this.gcmNotification.setBody(this.context.getString(R.string.qV) + " " + summary);
                        previousCount = count;
                    }
                    // Only payloads with "r" add a line to the shown-message list that the inbox
                    // style reads.
                    this.gcmNotification.addShownMessage();
                }
                // Reached for every payload that parses, so a message without "r" or "an" is still
                // accepted with whatever fields were set.
                return true;
            } catch (JSONException e) {
            }
        }
        // Duplicates and payloads that throw JSONException end here.
        return false;
    }

    /**
     * Posts the new-share notification with id 1. Nothing happens when the message has no image
     * URL. Smart-album messages only call getAlbumDrawables, which posts its own notification, and
     * migration messages go to buildCsabMigrationNotification.
     */
    private void showShareNotification(String userId) {
        NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
        String shareUid = this.gcmNotification.getImageUrl();
        extender.setHintShowBackgroundOnly(true);
        if (shareUid != null) {
            if (this.gcmNotification.isSticky()) {
                getAlbumDrawables(extender, userId, null);
            } else if (this.gcmNotification.isOngoing()) {
                buildCsabMigrationNotification();
            } else {
                int itemLimit;
                try {
                    // The item limit comes from the CloudSDK default configuration and falls back
                    // to 0. Because the limit is checked after each thumbnail attempt, a limit of
                    // 0 ends the loop after the first attempt.
                    itemLimit = this.cloudSDK.getConfigurationManager().retrieveDefaultConfig().getIntValue(EConfigInfoKey.SNCR_CLOUD_SDK_CONFIG_SHARE_NOTIFICATION_ITEM_LIMIT);
                } catch (Exception e) {
                    itemLimit = 0;
                }
                List<Notification> pages = new ArrayList<>();
                List<Drawable> thumbnails = new ArrayList<>();
                String contentText = null;
                Drawable videoThumbnail = null;
                // Any exception in this block, such as a failed sync or a drawable that is not a
                // BitmapDrawable, is swallowed by the empty catch. The notification is still
                // posted with whatever text and thumbnails were gathered.
                try {
                    // Syncs this share, then up to 100 inbound shares, and then reads this share
                    // back through the DAO, limited to one row and filtered by its uid.
                    this.shareManager.syncShare(shareUid, true);
                    this.shareManager.syncShares("inbound", null, null, Integer.valueOf(100));
                    List shares = new CsDaoOperation(this.context, this.log).queryShares("inbound", null, null, Integer.valueOf(1), true, null, shareUid);
                    if (shares != null && !shares.isEmpty()) {
                        List<ResourceSummaryGroup> resourceSummaryGroups = ((ShareDescriptionItem) shares.get(0)).getResourceSummaryGroups();
                        // A single-resource share names the item. Playlists are named only when
                        // they hold images or videos; other items are named as image, video, plain
                        // file or folder. Any other kind leaves contentText null.
                        if (((ShareDescriptionItem) shares.get(0)).getTotalResourceCount() == 1 && resourceSummaryGroups != null && !resourceSummaryGroups.isEmpty()) {
                            ResourceSummaryGroup resourceSummaryGroup = resourceSummaryGroups.get(0);
                            String name = resourceSummaryGroup.getSample().getName();
                            String subType = resourceSummaryGroup.getSubType();
                            String type = resourceSummaryGroup.getType();
                            if (type.equalsIgnoreCase("playlist")) {
                                if (subType.equalsIgnoreCase("video") || subType.equalsIgnoreCase("image")) {
                                    contentText = this.context.getString(R.string.lO, name);
                                } else {
                                    contentText = null;
                                }
                            } else if (!TextUtils.isEmpty(subType) && subType.equalsIgnoreCase("image")) {
                                contentText = this.context.getString(R.string.lS, name);
                            } else if (!TextUtils.isEmpty(subType) && subType.equalsIgnoreCase("video")) {
                                contentText = this.context.getString(R.string.lT, name);
                            } else if (type.equalsIgnoreCase("file") && TextUtils.isEmpty(subType)) {
                                contentText = this.context.getString(R.string.lQ, name);
                            } else if (type.equalsIgnoreCase("folder")) {
                                contentText = this.context.getString(R.string.lR, name);
                            } else {
                                contentText = null;
                            }
                        } else if (resourceSummaryGroups != null && ((ShareDescriptionItem) shares.get(0)).getTotalResourceCount() > 1) {
                            String displayText = getDisplayText();
                            int sharedIndex = displayText.indexOf("Shared");
                            String sharedText = sharedIndex >= 0 ? displayText.substring(sharedIndex) : displayText;
                            if (displayText.contains(",") && (displayText.contains("document") || displayText.contains("folder"))) {
                                contentText = this.context.getString(R.string.lP);
                            } else {
                                contentText = "has " + sharedText;
                            }
                        } else {
                            contentText = null;
                        }
                    } else {
                        contentText = null;
                    }
                    // Thumbnails are fetched only when the share was found and the text is not the
                    // lP string. A null contentText passes this check.
                    if (shares != null && !shares.isEmpty() && !this.context.getString(R.string.lP).equalsIgnoreCase(contentText)) {
                        List<ShareResourceDescriptionItem> resources = new ArrayList<>();
                        // Fetches up to 10 resources of the share into the list.
                        this.shareManager.getShareResources(shareUid, null, null, null, 10, resources, false);
                        // The first summary group decides the loader for every item. A playlist
                        // group of images or videos uses loadSharePlaylistThumbnail; anything else
                        // uses the link-based loadShareThumbnail.
                        ResourceSummaryGroup resourceSummaryGroup = ((ShareDescriptionItem) shares.get(0)).getResourceSummaryGroups().get(0);
                        ShareResourceDescriptionItem sample = resourceSummaryGroup.getSample();
                        if (sample.getContentToken() != null) {
                            sample.getContentToken();
                        }
                        int count = 0;
                        Iterator<ShareResourceDescriptionItem> iterator = resources.iterator();
                        videoThumbnail = null;
                        while (iterator.hasNext()) {
                            ShareResourceDescriptionItem item = iterator.next();
                            if (item != null) {
                                String contentToken;
                                // Resources without their own content token fall back to the share
                                // uid.
                                if (item.getContentToken() == null) {
                                    contentToken = shareUid;
                                } else {
                                    contentToken = item.getContentToken();
                                }
                                Drawable[] loaded = new Drawable[]{null};
                                CountDownLatch latch = new CountDownLatch(1);
                                // Playlist resources with other subtypes are skipped. Image and
                                // video playlists load their album thumbnails through
                                // getAlbumDrawables instead of a single request.
                                if (item.getType().equalsIgnoreCase("playlist")) {
                                    if (!item.getSubType().contains("image") && !item.getSubType().contains("video")) {
                                        continue;
                                    }
                                    List<Drawable> albumDrawables = getAlbumDrawables(extender, userId, item);
                                    if (albumDrawables != null) {
                                        for (int i = 0; i < albumDrawables.size(); i++) {
                                            // hasVideoThumbnail was just set by
                                            // loadAlbumElementDrawables. When it is true, the
                                            // first drawable is taken as the video thumbnail,
                                            // added without being counted, and later given no
                                            // page.
                                            if (this.hasVideoThumbnail && i == 0) {
                                                videoThumbnail = albumDrawables.get(i);
                                                thumbnails.add(albumDrawables.get(i));
                                            } else {
                                                thumbnails.add(albumDrawables.get(i));
                                                count++;
                                                // Once the limit is reached, this break ends the
                                                // album loop and the check below ends the resource
                                                // loop.
                                                if (count >= itemLimit) {
                                                    break;
                                                }
                                            }
                                        }
                                        if (count >= itemLimit) {
                                            break;
                                        }
                                    }
                                    continue;
                                }
                                // Video file thumbnails are skipped when the display text contains
                                // a comma.
                                if (isVideoFileGroup(item) && getDisplayText().contains(",")) {
                                    continue;
                                }
                                String uid = item.getUid();
                                GcmNotificationCreator$2 listener = new GcmNotificationCreator$2(this, loaded, latch);
                                // The link-based path uses the sample's "thumbnail" link when
                                // there is one and asks for 200 by 200 pixels.
                                if (!("playlist".equalsIgnoreCase(resourceSummaryGroup.getType()) && "image".equalsIgnoreCase(resourceSummaryGroup.getSubType())) && !("playlist".equalsIgnoreCase(resourceSummaryGroup.getType()) && "video".equalsIgnoreCase(resourceSummaryGroup.getSubType()))) {
                                    String thumbnailHref = resourceSummaryGroup != null && resourceSummaryGroup.getSample() != null && resourceSummaryGroup.getSample().getLinks() != null ? findThumbnailHref(resourceSummaryGroup.getSample().getLinks()) : null;
                                    loadShareThumbnail(uid, new ShareThumbnailLinkBuilder(this.apiConfigManager.getThumbnailServerUrl(), this.apiConfigManager.getDvServerUrl(), this.apiConfigManager.getDvContextPath(), this.apiConfigManager.getUserUid(), this.apiConfigManager.getThumbnailPath(), this.apiConfigManager.getThumbnailQuery(), this.apiConfigManager.getThumbnailFormat(), thumbnailHref, contentToken, 200, 200, null), extender, listener);
                                } else {
                                    loadSharePlaylistThumbnail(uid, createPlaylistRequestTag(contentToken, item), extender, listener);
                                }
                                // Wait for the thumbnail callback.
                                try {
                                    latch.await(10L, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                }
                                // A loaded video file becomes the background candidate instead of
                                // a page, and the last one wins. Other thumbnails become pages and
                                // count toward the limit. After a timeout loaded[0] is still null,
                                // so the item is left out.
                                if (loaded[0] != null) {
                                    if (isVideoFileGroup(item)) {
                                        videoThumbnail = loaded[0];
                                    } else {
                                        thumbnails.add(loaded[0]);
                                        count++;
                                    }
                                }
                                // This check runs even when nothing loaded, so with a limit of 0
                                // the loop ends after the first file resource.
                                if (count >= itemLimit) {
                                    break;
                                }
                            }
                        }
                        // Builds one big-picture wearable page per thumbnail. When a video
                        // thumbnail is set, the drawable at index 0 gets no page.
                        for (Drawable drawable : thumbnails) {
                            if (videoThumbnail != null && thumbnails.indexOf(drawable) == 0) {
                                continue;
                            }
                            pages.add(buildPageNotification(extender, ((BitmapDrawable) drawable).getBitmap()));
                        }
                    } else {
                        videoThumbnail = null;
                    }
                } catch (Exception e) {
                }
                NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.by);
                RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.aN);
                String senderName;
                // The sender name is title and subtitle joined by a space, or whichever of the two
                // is non-empty, else the summary, else null. For example, title "A" with an empty
                // subtitle gives "A".
                if (TextUtils.isEmpty(this.gcmNotification.getTitle())) {
                    if (TextUtils.isEmpty(this.gcmNotification.getSubtitle())) {
                        senderName = TextUtils.isEmpty(this.gcmNotification.getSummary()) ? null : this.gcmNotification.getSummary();
                    } else {
                        senderName = this.gcmNotification.getSubtitle();
                    }
                } else if (TextUtils.isEmpty(this.gcmNotification.getSubtitle())) {
                    senderName = this.gcmNotification.getTitle();
                } else {
                    senderName = this.gcmNotification.getTitle() + " " + this.gcmNotification.getSubtitle();
                }
                boolean isAtLeastLollipop = isAtLeastLollipop();
                // On API 21 and later, the text also goes into the custom layout that is set as
                // contentView below. A count of 1 names the sender and the item; any other count
                // puts the total in the title.
                if (isAtLeastLollipop) {
                    if (shareNotificationCount == 1) {
                        if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(senderName)) {
                            remoteViews.setTextViewText(R.id.eS, this.context.getString(R.string.lt));
                            remoteViews.setTextViewText(R.id.eU, getDisplayText());
                        } else {
                            remoteViews.setTextViewText(R.id.eS, senderName);
                            remoteViews.setTextViewText(R.id.eU, contentText);
                        }
                    } else {
                        remoteViews.setTextViewText(R.id.eS, this.context.getString(R.string.ls, Integer.valueOf(shareNotificationCount)));
                        remoteViews.setTextViewText(R.id.eU, getDisplayText());
                    }
                }
                // Without content text, the lt title and the display text are used.
                if (shareNotificationCount == 1) {
                    if (TextUtils.isEmpty(contentText)) {
                        builder.setContentTitle(this.context.getString(R.string.lt));
                        builder.setContentText(getDisplayText());
                    } else {
                        builder.setContentTitle(senderName);
                        builder.setContentText(contentText);
                    }
                } else {
                    builder.setContentTitle(this.context.getString(R.string.ls, Integer.valueOf(shareNotificationCount)));
                    builder.setContentText(getDisplayText());
                    // The inbox style and the group-summary flag are used only when
                    // NotificationTypePrefs holds false for "notification_type_normal" plus the
                    // user id; that value defaults to true.
                    if (!this.context.getSharedPreferences("NotificationTypePrefs", Context.MODE_PRIVATE).getBoolean("notification_type_normal" + userId, true)) {
                        builder.setStyle(buildInboxStyle());
                        builder.setGroupSummary(true);
                    }
                }
                // The wearable background is the first thumbnail, or else the video thumbnail.
                if (!thumbnails.isEmpty()) {
                    extender.setBackground(((BitmapDrawable) thumbnails.get(0)).getBitmap());
                } else if (videoThumbnail != null) {
                    extender.setBackground(((BitmapDrawable) videoThumbnail).getBitmap());
                }
                NotificationFactory.applySmallIcon(builder);
                Intent intent = new Intent(this.context, MainMenuActivity.class);
                intent.putExtra("push_notification_click_event", true);
                // Always false here, since smart-album messages never reach this builder.
                intent.putExtra("smart_album", this.gcmNotification.isSticky());
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with
                // request code 0 for an equal activity intent.
                builder.setContentIntent(PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
                Notification notification;
                // The extender is attached only when there are pages, or a video thumbnail to show
                // as the background.
                if (!pages.isEmpty()) {
                    notification = builder.extend(extender.addPages(pages)).build();
                } else if (videoThumbnail != null) {
                    notification = builder.extend(extender).build();
                } else {
                    notification = builder.build();
                }
                if (isAtLeastLollipop) {
                    // Replaces the layout after build(); the builder's title and text stay in the
                    // notification's extras.
                    notification.contentView = remoteViews;
                }
                extender.setHintShowBackgroundOnly(true);
                if (notification != null) {
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                    // Every new-share notification uses id 1, so the newest replaces the previous
                    // one and the count in its title carries the total.
                    NotificationManagerCompat.from(this.context).notify(1, notification);
                }
            }
        }
    }

    private static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Both checks ignore case; a null type or subtype simply gives false.
     */
    private static boolean isVideoFileGroup(ResourceGroup resourceGroup) {
        return "file".equalsIgnoreCase(resourceGroup.getType()) && "video".equalsIgnoreCase(resourceGroup.getSubType());
    }

    /**
     * Never returns null: a missing or empty display text gives "", so callers can call indexOf
     * and contains on the result directly.
     */
    private String getDisplayText() {
        if (this.gcmNotification != null) {
            String displayText = this.gcmNotification.getDisplayText();
            if (!TextUtils.isEmpty(displayText)) {
                return displayText.trim();
            }
        }
        return "";
    }

    /**
     * Builds the contacts migration notification, or returns null when it is disabled in the API
     * configuration. The text is set only when the operation is "CSABMigration"; otherwise it stays
     * empty.
     */
    private Notification buildCsabMigrationNotification() {
        // When disabled in the API configuration, nothing is built and handleNotification posts
        // nothing.
        boolean enabled = this.apiConfigManager.isContactsMigrationNotificationEnabled();
        Notification notification;
        if (!enabled) {
            notification = null;
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
            String title = this.context.getString(R.string.ag);
            String text = "";
            // The text depends on the state only for the "CSABMigration" operation, which comes
            // from the payload's "operation" field.
            if ("CSABMigration".equals(this.gcmNotification.getUrl())) {
                int state = this.gcmNotification.getCount();
                int migratedCount = this.gcmNotification.getFlags();
                // States 4000, 4040 and 4070, and any unlisted value, use dF. States 4010 and 4020
                // use dA, and 4050 and 4060 use dO. For example, state 4030 gives jP with the
                // count.
                switch (state) {
                    case 4000:
                        text = this.context.getString(R.string.dF, Integer.valueOf(migratedCount));
                        break;
                    case 4010:
                        text = this.context.getString(R.string.dA);
                        break;
                    case 4020:
                        text = this.context.getString(R.string.dA);
                        break;
                    case 4030:
                        text = this.context.getString(R.string.jP, Integer.valueOf(migratedCount));
                        break;
                    case 4040:
                        text = this.context.getString(R.string.dF, Integer.valueOf(migratedCount));
                        break;
                    case 4050:
                    case 4060:
                        text = this.context.getString(R.string.dO);
                        break;
                    case 4070:
                        text = this.context.getString(R.string.dF, Integer.valueOf(migratedCount));
                        break;
                    case 4090:
                        text = this.context.getString(R.string.dR, Integer.valueOf(migratedCount));
                        break;
                    default:
                        text = this.context.getString(R.string.dF, Integer.valueOf(migratedCount));
                        break;
                }
            }
            builder.setSmallIcon(NotificationFactory.getSmallIconResId());
            builder.setGroup("group_key_contacts_import");
            Intent intent = new Intent(this.context, MainMenuActivity.class);
            intent.putExtra("push_notification_click_event", true);
            // True on both call paths, since this builder runs only for ongoing messages.
            intent.putExtra("contact_import", this.gcmNotification.isOngoing());
            builder.setContentIntent(PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            // From API 21 the title and text exist only in the custom layout. Earlier versions set
            // them on the builder along with a big-text style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.aN);
                remoteViews.setTextViewText(R.id.eS, title);
                remoteViews.setTextViewText(R.id.eU, text);
                builder.setContent(remoteViews);
            } else {
                builder.setContentTitle(title);
                builder.setContentText(text);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }
            notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        }
        return notification;
    }

    /**
     * Pairs the content token with the item's first "dvx" link href (null when there is none) and
     * with the item's location.
     */
    private static SharePlaylistRequestTag createPlaylistRequestTag(String contentToken, ShareResourceDescriptionItem item) {
        String href = null;
        for (Link link : item.getLinks()) {
            if ("dvx".equals(link.getRel())) {
                href = link.getHref();
                break;
            }
        }
        return new SharePlaylistRequestTag(contentToken, href, item.getLocation());
    }

    /**
     * Returns the first href whose rel is "thumbnail"; null for a null list or when nothing
     * matches.
     */
    private static String findThumbnailHref(List<Link> links) {
        if (links != null) {
            for (Link link : links) {
                if ("thumbnail".equals(link.getRel())) {
                    return link.getHref();
                }
            }
        }
        return null;
    }

    /**
     * Loads album thumbnails through loadAlbumElementDrawables. item may be null only for
     * smart-album messages, where the playlist is chosen by the message's image URL. Returns null
     * on auth or playlist errors, and also for smart-album messages, whose notification is posted
     * inside loadAlbumElementDrawables.
     */
    private List<Drawable> getAlbumDrawables(NotificationCompat.WearableExtender extender, String userId, ShareResourceDescriptionItem item) {
        List<PlaylistElement> elements = new ArrayList<>();
        List<Drawable> drawables;
        try {
            // Asks for the first page of up to 100 gallery albums, hiding expired ones.
            ListQueryDto listQueryDto = new ListQueryDto();
            listQueryDto.setTypeOfItem("GALLERY_ALBUMS");
            listQueryDto.setStartItem(1);
            listQueryDto.setPageSize(100);
            PlaylistDefinitionParameters parameters = this.queryMapper.toPlaylistDefinitionParameters(listQueryDto);
            parameters.setHideExpired(true);
            if (!this.gcmNotification.isSticky() && !TextUtils.isEmpty(item.getLocation())) {
                // The share uid is the text between the last "/" and the last ":" of the location,
                // so "a/b12:7" gives "b12". A location without a ":" after its last "/" makes
                // substring throw, and that exception propagates out of this method.
                parameters.setShareUid(item.getLocation().substring(item.getLocation().lastIndexOf("/") + 1, item.getLocation().lastIndexOf(":")));
                parameters.setServer(getDvxLink(item, true));
                parameters.setShareLocation(item.getLocation());
            } else {
                // Smart-album messages, and items without a location, select the playlist by the
                // message's image URL.
                parameters.setSpecificPlaylistUID(this.gcmNotification.getImageUrl());
            }
            for (PlaylistElement element : this.playlistManager.fetchNode(parameters, false).getElements()) {
                elements.add(element);
            }
            drawables = loadAlbumElementDrawables(elements, extender, userId);
        } catch (AuthModelException e) {
            drawables = null;
        } catch (PlaylistException e) {
            drawables = null;
        }
        return drawables;
    }

    /**
     * Builds one wearable page that shows the bitmap as both big picture and large icon. The
     * shared extender is applied to each page as well.
     */
    private Notification buildPageNotification(NotificationCompat.WearableExtender extender, Bitmap bitmap) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(bitmap);
        bigPictureStyle.bigLargeIcon(bitmap);
        return new NotificationCompat.Builder(this.context).setStyle(bigPictureStyle).extend(extender).build();
    }

    /**
     * Returns the first href with rel "dvx", or null when there is none.
     */
    private String getDvxLink(ShareResourceDescriptionItem item, boolean isShare) {
        String href = null;
        Iterator<Link> iterator = item.getLinks().iterator();
        while (iterator.hasNext()) {
            Link link = iterator.next();
            if ("dvx".equals(link.getRel())) {
                href = link.getHref();
                break;
            }
        }
        return href;
    }

    /**
     * Loads one thumbnail per playlist element, waiting up to 10 s each, and sorts them into image
     * and video lists. For smart-album messages it posts the notification itself with id 1001 and
     * returns null. Otherwise it returns the video list when there are videos but no images, else
     * the image list, which can be empty. It also resets and sets hasVideoThumbnail for the
     * caller.
     */
    private List<Drawable> loadAlbumElementDrawables(List<PlaylistElement> list, NotificationCompat.WearableExtender extender, String userId) {
        int itemLimit;
        try {
            // The smart-album limit comes from the CloudSDK default configuration and is 0 on any
            // failure.
            itemLimit = this.cloudSDK.getConfigurationManager().retrieveDefaultConfig().getIntValue(EConfigInfoKey.SNCR_CLOUD_SDK_CONFIG_SMART_ALBUM_NOTIFICATION_ITEM_LIMIT);
        } catch (Exception e) {
            itemLimit = 0;
        }
        int size = list.size();
        List<Drawable> imageDrawables = new ArrayList<>();
        List<Drawable> videoDrawables = new ArrayList<>();
        List<Drawable> backgroundDrawables = new ArrayList<>();
        this.hasVideoThumbnail = false;
        int count = 0;
        for (int i = 0; i < size; i++) {
            PlaylistElement element = list.get(i);
            ThumbnailLinkBuilderImpl.MediaType mediaType = PlaylistThumbnailHelper.getMediaType(element.getName());
            // Elements with an empty artist value are skipped, and a video is loaded only at index
            // 0. The artist value is passed on as the content token.
            if (!TextUtils.isEmpty(element.getArtist()) && (mediaType != ThumbnailLinkBuilderImpl.MediaType.VIDEO || i <= 0)) {
                Drawable[] loaded = new Drawable[]{null};
                CountDownLatch latch = new CountDownLatch(1);
                loadPlaylistThumbnail(element.getArtist(), mediaType, new GcmNotificationCreator$2(this, loaded, latch));
                // Wait for the thumbnail callback.
                try {
                    latch.await(10L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                // Videos are kept but do not count toward the limit. A timeout leaves loaded[0]
                // null, so nothing is added.
                if (loaded[0] != null) {
                    if (mediaType == ThumbnailLinkBuilderImpl.MediaType.VIDEO) {
                        videoDrawables.add(loaded[0]);
                        this.hasVideoThumbnail = true;
                    } else {
                        imageDrawables.add(loaded[0]);
                        count++;
                    }
                }
                // Checked after each attempted element. For example, a limit of 2 with elements
                // [video, image, image, image] that all load gives one video and two images,
                // stopping at index 2.
                if (count >= itemLimit) {
                    break;
                }
            }
        }
        // Pages are made for images only.
        List<Notification> pages = new ArrayList<>();
        for (Drawable drawable : imageDrawables) {
            pages.add(buildPageNotification(extender, ((BitmapDrawable) drawable).getBitmap()));
        }
        List<Drawable> result;
        // Background candidates put videos before images, so a loaded video becomes the wearable
        // background.
        if (this.gcmNotification.isSticky()) {
            if (!videoDrawables.isEmpty()) {
                backgroundDrawables.addAll(videoDrawables);
            }
            if (!imageDrawables.isEmpty()) {
                backgroundDrawables.addAll(imageDrawables);
            }
            NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.by);
            RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.aN);
            // A count of 1 builds the text from R.string.ro, the "an" payload and R.string.rn. Any
            // other count shows only the count title, with empty text in the custom layout.
            if (smartAlbumNotificationCount == 1) {
                String title = this.context.getString(R.string.rm);
                String text = this.context.getString(R.string.ro) + " " + this.gcmNotification.getPayload() + " " + this.context.getString(R.string.rn);
                builder.setContentTitle(title);
                builder.setContentText(text);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    remoteViews.setTextViewText(R.id.eS, title);
                    remoteViews.setTextViewText(R.id.eU, text);
                    builder.setContent(remoteViews);
                }
            } else {
                builder.setContentTitle(this.context.getString(R.string.rl, Integer.valueOf(smartAlbumNotificationCount)));
                if (!this.context.getSharedPreferences("NotificationTypePrefs", Context.MODE_PRIVATE).getBoolean("notification_type_normal" + userId, true)) {
                    builder.setStyle(buildInboxStyle());
                    builder.setGroupSummary(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    remoteViews.setTextViewText(R.id.eS, this.context.getString(R.string.rl, Integer.valueOf(smartAlbumNotificationCount)));
                    remoteViews.setTextViewText(R.id.eU, "");
                    builder.setContent(remoteViews);
                }
            }
            NotificationFactory.applySmallIcon(builder);
            Intent intent = new Intent(this.context, MainMenuActivity.class);
            intent.putExtra("push_notification_click_event", true);
            intent.putExtra("smart_album", this.gcmNotification.isSticky());
            // Request code 1 keeps this PendingIntent separate from the share notification's
            // request code 0.
            builder.setContentIntent(PendingIntent.getActivity(this.context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            if (!backgroundDrawables.isEmpty()) {
                extender.setBackground(((BitmapDrawable) backgroundDrawables.get(0)).getBitmap());
            }
            extender.setHintShowBackgroundOnly(true);
            Notification notification;
            if (!pages.isEmpty()) {
                notification = builder.extend(extender.addPages(pages)).build();
            } else {
                notification = builder.build();
            }
            if (notification != null) {
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                // Id 1001 is separate from the share notification's id 1, so a smart-album
                // notification and a share notification can be shown side by side.
                NotificationManagerCompat.from(this.context).notify(1001, notification);
            }
            result = null;
        } else {
            // For non-sticky callers, videos are returned only when no image loaded;
            // showShareNotification then reads hasVideoThumbnail to treat index 0 as the video.
            result = !videoDrawables.isEmpty() && imageDrawables.isEmpty() ? videoDrawables : imageDrawables;
        }
        return result;
    }

    /**
     * Starts a background thumbnail request marked with a "video" extra and without disk cache.
     * The caller waits for the listener rather than using this return value. Returns null when no
     * request could be created or the load throws.
     */
    private Drawable loadPlaylistThumbnail(String contentToken, ThumbnailLinkBuilderImpl.MediaType mediaType, OnLoadResponseListener listener) {
        CloudLoadRequest request = CloudLoadRequest.create(this.log);
        if (request != null) {
            // The link is built for 200 by 200 pixels, while the request itself asks for 128 by
            // 128.
            request.setup(contentToken, new ThumbnailLinkBuilderImpl(this.apiConfigManager.getThumbnailServerUrl(), this.apiConfigManager.getDvServerUrl(), this.apiConfigManager.getDvContextPath(), this.apiConfigManager.getUserUid(), this.apiConfigManager.getThumbnailPath(), this.apiConfigManager.getThumbnailQuery(), this.apiConfigManager.getThumbnailFormat(), contentToken, 200, 200, mediaType).getThumbnailLink(true), null, 128, 128, listener);
            request.setSize(128, 128);
            request.setBackgroundLoad(true);
            request.setUseDiskCache(false);
            request.putExtra("video", Boolean.valueOf(mediaType == ThumbnailLinkBuilderImpl.MediaType.VIDEO));
            try {
                return this.thumbnailCacheManagerProvider.getThumbnail(request);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Requests a 200 by 200 share thumbnail keyed "share_medium_" plus uid. It bypasses memory and
     * disk cache and carries the extender and the shadow and no-stretch extras. With a null uid or
     * link builder no request is made, so the listener never runs and the caller's latch wait
     * takes its full 10 s.
     */
    private Drawable loadShareThumbnail(String uid, ThumbnailLinkBuilderImpl linkBuilder, NotificationCompat.WearableExtender extender, OnLoadResponseListener listener) {
        Drawable drawable = null;
        if (uid != null && linkBuilder != null) {
            CloudLoadRequest request = CloudLoadRequest.create(this.log);
            if (request != null) {
                request.setup("share_medium_" + uid, null, linkBuilder, 200, 200, listener);
                request.setUseMemoryCache(false);
                request.putExtra("create_shadow", Boolean.valueOf(true));
                request.putExtra("no_stretch", Boolean.valueOf(true));
                request.setBackgroundLoad(true);
                request.putExtra("extender", extender);
                request.setUseDiskCache(false);
                request.setSize(200, 200);
                try {
                    drawable = this.thumbnailCacheManagerProvider.getThumbnail(request);
                } catch (Exception e) {
                }
            }
        }
        return drawable;
    }

    /**
     * Uses the same key and size as loadShareThumbnail, but locates the image through the request
     * tag in the "share_playlist_key" extra instead of a link builder. An empty uid means no
     * request is made, and the caller waits the full 10 s.
     */
    private Drawable loadSharePlaylistThumbnail(String uid, SharePlaylistRequestTag requestTag, NotificationCompat.WearableExtender extender, OnLoadResponseListener listener) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(uid) && this.thumbnailCacheManagerProvider != null) {
            CloudLoadRequest request = CloudLoadRequest.create(this.log);
            if (request != null) {
                request.setup("share_medium_" + uid, "fake", null, 200, 200, listener);
                request.setSize(200, 200);
                request.setBackgroundLoad(true);
                request.setUseDiskCache(false);
                request.putExtra("extender", extender);
                request.putExtra("share_playlist_key", requestTag);
                request.setBackgroundLoad(true);
                try {
                    drawable = this.thumbnailCacheManagerProvider.getThumbnail(request);
                } catch (Exception e) {
                }
            }
        }
        return drawable;
    }

    /**
     * Builds the Wearable API client once, with the first context given, and returns the same
     * instance afterwards. It is not connected here; GcmNotificationCreator$3 connects it before
     * use.
     */
    GoogleApiClient getGoogleApiClient(Context context) {
        if (this.googleApiClient == null) {
            this.googleApiClient = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
        }
        return this.googleApiClient;
    }
}
