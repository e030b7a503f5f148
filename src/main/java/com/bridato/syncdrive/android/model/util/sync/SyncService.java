package com.bridato.syncdrive.android.model.util.sync;

import android.content.Intent;
import android.os.IBinder;

import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.messages.MessageType;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

/**
 * Runs a media backup: SyncUtils starts it with the backup session; it queues the device's media
 * that the backup settings select and are not yet backed up, and starts the upload queue as a
 * backup (sync) upload (which ends the backup's run; with nothing to upload it ends here); then it backs up the messages and call logs that the settings select to the
 * message server. It stops itself once the work is handed over.
 */
public class SyncService extends InjectedService {

    static final String EXTRA_BACKUP_SESSION = "com.bridato.syncdrive.android.model.util.sync.extra.BACKUP_SESSION";

    @Inject
    Log log;

    @Inject
    LocalDescriptionItemsUtils localDescriptionItemsUtils;

    @Inject
    UploadQueue uploadQueue;

    @Inject
    MessageManager messageManager;

    @Inject
    SyncConfigurationPrefHelper prefHelper;

    @Inject
    PreferencesEndPoint preferences;

    @Inject
    SyncPreferences syncPreferences;

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final ParcelableBackupSession session = intent == null ? null
                : (ParcelableBackupSession) intent.getParcelableExtra(EXTRA_BACKUP_SESSION);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    queueMedia(session);
                    backupMessages();
                } finally {
                    stopSelf(startId);
                }
            }
        }, "SyncService").start();
        return START_NOT_STICKY;
    }

    void queueMedia(ParcelableBackupSession session) {
        if (session != null) {
            session.onStart();
        }
        List<DescriptionItem> items = localDescriptionItemsUtils.getDescriptionItems(false);
        log.d("SyncService", "backing up %d items", items == null ? 0 : items.size());
        if (items != null && !items.isEmpty()) {
            for (DescriptionItem item : items) {
                uploadQueue.addItem(item);
            }
            uploadQueue.start(-1, UploadQueue.FLAG_SYNC);
        } else {
            syncPreferences.recordBackupFinished(true);
        }
        if (session != null) {
            session.onStop();
        }
    }

    /**
     * Backs up SMS and MMS ("messages.sync") and call logs ("calllogs.sync"), one kind after the
     * other; "mm_backup_status" is 1 while it runs and 2 after. Each kind that went through gets
     * its last sync time and its synced mark in "sync.prefs".
     */
    void backupMessages() {
        backupMessages(prefHelper.isSyncEnabled("messages.sync"), "message_last_sync_key", "sms.synced",
                MessageType.SMS, MessageType.MMS);
        backupMessages(prefHelper.isSyncEnabled("calllogs.sync"), "call_logs_last_sync_key", "calls.synced",
                MessageType.CALL);
    }

    private void backupMessages(boolean enabled, String lastSyncKey, String syncedKey, MessageType... types) {
        if (!enabled) {
            return;
        }
        preferences.putInt("mm_backup_status", 1);
        boolean done = false;
        try {
            List<MessageType> list = new ArrayList<MessageType>();
            for (MessageType type : types) {
                list.add(type);
            }
            FutureTask<Boolean> task = messageManager.startBackup(null, false, list, UUID.randomUUID().toString());
            task.run();
            done = Boolean.TRUE.equals(task.get());
        } catch (Exception e) {
            log.e("SyncService", "message backup failed: %s", String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
        if (done) {
            preferences.putLong(lastSyncKey, System.currentTimeMillis());
            getSharedPreferences("sync.prefs", MODE_PRIVATE).edit().putBoolean(syncedKey, true).apply();
            if (types.length > 1) {
                getSharedPreferences("sync.prefs", MODE_PRIVATE).edit().putBoolean("mms.synced", true).apply();
            }
        }
        preferences.putInt("mm_backup_status", 2);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
