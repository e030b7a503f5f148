/*
 * Reacts to storage media broadcasts so that transfers and users are told when the SD card goes
 * away or comes back. An eject or unmount that leaves storage unreadable is handled once per cycle
 * under a static lock. That handling may cancel uploads and show a toast chosen from the transfer
 * flags. It then either stops streams and opens a warning screen or posts interrupted-transfer
 * notifications, and finally broadcasts a card-removed change. A finished media scan re-arms that
 * handling and broadcasts a card-inserted change, while a mount event only updates the mounted
 * flag and may toast.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.sdcardclient.CloseAllStreams;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.storage.DataStorage;
import com.minonia.storage.HandsetStorageDetectionReason;
import com.minonia.storage.Storage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;

public class DownloadTask$SdcardBroadcastReceiver extends InjectedBroadcastReceiver {
    /**
     * Serializes the eject and unmount handling so that two broadcasts arriving together cannot
     * both pass the sEjectPending check.
     */
    private static final Object sLock = new Object();
    /**
     * Last known mounted state, shared by every receiver instance; cleared on a handled removal,
     * set again by a finished scan or by a mount event whose card state reads mounted.
     */
    private static boolean sSdCardMounted = true;
    /**
     * One-shot guard: true lets the next eject or unmount through. It is cleared when one is
     * handled and set again only by MEDIA_SCANNER_FINISHED, so a paired EJECT and UNMOUNTED yields
     * one round of toasts and notifications.
     */
    private static boolean sEjectPending = true;
    @Inject
    ApiConfigManager mApiConfigManager;
    @Inject
    CloseAllStreams mCloseAllStreams;
    @Inject
    DataStorage mDataStorage;
    @Inject
    DownloadQueue mDownloadQueue;
    @Inject
    Log mLog;
    @Inject
    NotificationFactory mNotificationFactory;
    @Inject
    PreferencesEndPoint mPreferencesEndPoint;
    @Inject
    Storage mStorage;
    @Inject
    SyncUtils mSyncUtils;
    @Inject
    ToastFactory mToastFactory;
    @Inject
    UploadQueue mUploadQueue;
    @Inject
    WarningFactory mWarningFactory;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        intent.getAction();
        intent.getDataString();
        (new Object[1])[0] = this.mDataStorage.mediaCardStatus;
        synchronized (sLock) {
            if ("android.intent.action.MEDIA_EJECT".equals(intent.getAction()) || "android.intent.action.MEDIA_UNMOUNTED".equals(intent.getAction())) {
                // The event is ignored while the storage can still be read
                if (!checkStorageAccess(HandsetStorageDetectionReason.READ_ONLY_ACCESS).booleanValue()) {
                    // The mounted flag drops on every such event, even one that the guard below
                    // then skips.
                    sSdCardMounted = false;
                    if (!sEjectPending) {
                        return;
                    }
                    sEjectPending = false;
                    // Uploads are told to cancel, with the SD_CARD_REMOVED extra set, only when
                    // mediaCardStatus is true.
                    if (this.mDataStorage.mediaCardStatus) {
                        Intent cancelIntent = new Intent("com.bridato.syncdrive.intent.action.CANCEL_UPLOAD");
                        cancelIntent.putExtra("SD_CARD_REMOVED", true);
                        sendBroadcastSafely(context, cancelIntent);
                    }
                    // The three transfer flags are read once here and reused for both the toast
                    // choice and the notification decision below.
                    boolean isDownloadInProgress = this.mPreferencesEndPoint.getBoolean("is_download_in_progress_key");
                    boolean isUploadInProgress = this.mPreferencesEndPoint.getBoolean("is_upload_in_progress_key");
                    boolean isAutoSyncInProgress = this.mSyncUtils.isSyncActive();
                    if (this.mApiConfigManager.isSdCardToastEnabled()) {
                        boolean isQueueUploading = this.mUploadQueue.isUploadInProgress();
                        // When mediaCardStatus is true every nested test passes, and the toast
                        // depends only on the upload queue and the storage location. When it is
                        // false, the first active transfer wins in the order upload, download,
                        // auto-sync. For example, upload false and download true shows
                        // sd_card_removed_download. With none active it falls through to the same
                        // queue check.
                        if (this.mDataStorage.mediaCardStatus || !isUploadInProgress) {
                            if (this.mDataStorage.mediaCardStatus || !isDownloadInProgress) {
                                if (this.mDataStorage.mediaCardStatus || !isAutoSyncInProgress) {
                                    if (isQueueUploading) {
                                        this.mToastFactory.makeText(R.string.sd_card_removed_upload, Toast.LENGTH_LONG).show();
                                    } else if (this.mDataStorage.isSdCardStorage()) {
                                        this.mToastFactory.makeText(R.string.sd_card_removed_download, Toast.LENGTH_LONG).show();
                                    } else {
                                        this.mToastFactory.makeText(R.string.sd_card_removed, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    this.mToastFactory.makeText(R.string.sd_card_removed_sync, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                this.mToastFactory.makeText(R.string.sd_card_removed_download, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            this.mToastFactory.makeText(R.string.sd_card_removed_upload, Toast.LENGTH_LONG).show();
                        }
                    }
                    Bundle warnBundle;
                    Intent warningIntent;
                    // Three outcomes. With card status set and storage on the card, streams close,
                    // the download queue resets and a warning may open. With card status unset,
                    // the status is set and notifications are posted. With card status set and
                    // storage elsewhere, notifications are posted only when a transfer needs them.
                    if (this.mDataStorage.mediaCardStatus && this.mDataStorage.isSdCardStorage()) {
                        this.mCloseAllStreams.closeAll();
                        this.mDownloadQueue.resetQueue();
                        // The warning screen opens only when read-write storage no longer reports
                        // "mounted".
                        if (!"mounted".equals(this.mStorage.getStorageState("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", HandsetStorageDetectionReason.READ_WRITE_ACCESS))) {
                            warnBundle = new Bundle();
                            warnBundle.putInt("TITLE", R.string.sd_card_warning_title);
                            warnBundle.putInt("HEAD", R.string.sd_card_warning_head);
                            warnBundle.putInt("BODY", R.string.sd_card_warning_body);
                            warnBundle.putBoolean("BACK_TO_MAIN", true);
                            warningIntent = new Intent(context, WarningActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            warningIntent.putExtras(warnBundle);
                            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is
                            // not an activity, and startActivity from such a context needs it.
                            warningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(warningIntent);
                        }
                    } else if (!this.mDataStorage.mediaCardStatus) {
                        this.mDataStorage.mediaCardStatus = true;
                        notifyPendingTransfers(context, this.mPreferencesEndPoint);
                    } else if (this.mDataStorage.mediaCardStatus && !this.mDataStorage.isSdCardStorage()) {
                        boolean showNotification = false;
                        // An interrupted download always warrants a notification; an upload or
                        // sync does only when read-only storage is unavailable or not reported
                        // "mounted".
                        if (isDownloadInProgress) {
                            showNotification = true;
                        } else if (isUploadInProgress || isAutoSyncInProgress) {
                            if (!this.mStorage.isStorageAvailable("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", HandsetStorageDetectionReason.READ_ONLY_ACCESS) || !"mounted".equals(this.mStorage.getStorageState("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", HandsetStorageDetectionReason.READ_ONLY_ACCESS))) {
                                showNotification = true;
                            }
                        }

                        if (showNotification) {
                            notifyPendingTransfers(context, this.mPreferencesEndPoint);
                        }
                    }
                    // Sent for every handled removal, whichever branch ran, with the insert extra
                    // false.
                    Intent changedIntent = new Intent("com.bridato.syncdrive.android.ui.SD_CARD_CHANGED");
                    changedIntent.putExtra("com.bridato.syncdrive.android.ui.SD_CARD_INSERT_EXTRA", false);
                    sendBroadcastSafely(context, changedIntent);
                }
            }
        }

        if ("android.intent.action.MEDIA_SCANNER_FINISHED".equals(intent.getAction())) {
            // Rechecked with read-write access, so a card mounted read-only counts as not mounted.
            sSdCardMounted = checkStorageAccess(HandsetStorageDetectionReason.READ_WRITE_ACCESS).booleanValue();
            sEjectPending = true;
            if ("mounted".equals(this.mStorage.getMediaCardState("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", HandsetStorageDetectionReason.READ_WRITE_ACCESS)) && !"mounted".equals(this.mStorage.getStorageState("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", HandsetStorageDetectionReason.READ_WRITE_ACCESS))) {
                this.mDataStorage.setMediaCardStatus(true);
            }
            // Reassigns intent, so the action read below belongs to this new broadcast; either way
            // a scan-finished event never reaches the mount block.
            intent = new Intent("com.bridato.syncdrive.android.ui.SD_CARD_CHANGED");
            intent.putExtra("com.bridato.syncdrive.android.ui.SD_CARD_INSERT_EXTRA", true);
            sendBroadcastSafely(context, intent);
        }
        String action = intent.getAction();
        if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
            // Only a change from unmounted to a mounted card state sets the flag and shows the
            // optional toast. It returns early, so the check below is skipped.
            if (!sSdCardMounted) {
                if ("mounted".equals(this.mStorage.getMediaCardState("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", HandsetStorageDetectionReason.READ_WRITE_ACCESS))) {
                    sSdCardMounted = true;
                    if (this.mApiConfigManager.isSdCardToastEnabled()) {
                        this.mToastFactory.makeText(context.getString(R.string.sd_card_mounted), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
            }
            // Reached when the flag was already true or the card state is not mounted; a
            // non-mounted state clears the flag so the next mount event can toast.
            if (!"mounted".equals(this.mStorage.getMediaCardState("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", HandsetStorageDetectionReason.READ_WRITE_ACCESS))) {
                sSdCardMounted = false;
            }
        }
    }

    /**
     * Does nothing when context is null, and any exception from sendBroadcast is discarded so the
     * rest of onReceive still runs.
     */
    private void sendBroadcastSafely(Context context, Intent intent) {
        if (context != null) {
            try {
                context.sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any exception from the access check counts as inaccessible, so the method returns false
     * rather than throwing.
     */
    private Boolean checkStorageAccess(HandsetStorageDetectionReason reason) {
        boolean accessible = false;
        try {
            accessible = this.mDataStorage.isStorageAccessible("datalayer.gui.endpoints.tasks.DownloadTask.SDCardBroadcastReceiver", reason);
        } catch (Exception e) {
        }
        return Boolean.valueOf(accessible);
    }

    /**
     * Posts one notification per interrupted kind of transfer and clears the matching in-progress
     * flag, so the same transfer is not reported again. If the warning factory returns no intent,
     * nothing is posted and no flag is cleared.
     */
    private void notifyPendingTransfers(Context context, PreferencesEndPoint prefsEndPoint) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        NotificationFactory$NotificationWrapper notificationWrapper = this.mNotificationFactory.createNotification(context, context.getString(R.string.sd_card_warning_title));
        Intent runIntent = this.mWarningFactory.getWarningIntent(context, "err_card_not_inserted");
        if (runIntent != null) {
            runIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            Bundle bundle = runIntent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("DO_EXIT", true);
            runIntent.putExtras(bundle);
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call replace the extras of any
            // earlier matching pending intent instead of creating a new one.
            PendingIntent pi = PendingIntent.getActivity(context, 0, runIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            boolean isDownloadInProgress = prefsEndPoint.getBoolean("is_download_in_progress_key");
            boolean isUploadInProgress = prefsEndPoint.getBoolean("is_upload_in_progress_key");
            boolean isAutoSyncInProgress = this.mSyncUtils.isSyncActive();
            String transferName;
            // The same wrapper is updated and posted for each kind; download uses id 2, while sync
            // and upload share id 3.
            if (isDownloadInProgress) {
                transferName = prefsEndPoint.getString("download_in_progress_name_key");
                notificationWrapper.updateContent(context, context.getString(R.string.transfer_interrupted), transferName, pi);
                prefsEndPoint.putBoolean("is_download_in_progress_key", false);
                notificationManager.notify(2, notificationWrapper.getNotification());
            }
            if (isAutoSyncInProgress) {
                transferName = prefsEndPoint.getString("upload_in_progress_name_key");
                notificationWrapper.updateContent(context, context.getString(R.string.sync_interrupted), transferName, pi);
                this.mSyncUtils.clearSyncFlag();
                notificationManager.notify(3, notificationWrapper.getNotification());
            }
            // An upload is reported only when no sync is active, so with both set the id 3
            // notification reads sync_interrupted and the upload flag stays set. For example,
            // download true, upload true and sync false posts id 2 and id 3, both
            // transfer_interrupted.
            if (isUploadInProgress && !isAutoSyncInProgress) {
                transferName = prefsEndPoint.getString("upload_in_progress_name_key");
                notificationWrapper.updateContent(context, context.getString(R.string.transfer_interrupted), transferName, pi);
                prefsEndPoint.putBoolean("is_upload_in_progress_key", false);
                notificationManager.notify(3, notificationWrapper.getNotification());
            }
        }
    }
}
