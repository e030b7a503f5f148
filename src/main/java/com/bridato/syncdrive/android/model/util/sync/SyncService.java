package com.bridato.syncdrive.android.model.util.sync;

import android.content.Intent;
import android.os.IBinder;

import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;

/**
 * Runs a media backup: SyncUtils starts it with the backup session; it queues the device's media
 * that the backup settings select and are not yet backed up, and starts the upload queue as a
 * backup (sync) upload. It stops itself once the items are handed over.
 */
public class SyncService extends InjectedService {

    static final String EXTRA_BACKUP_SESSION = "com.bridato.syncdrive.android.model.util.sync.extra.BACKUP_SESSION";

    @Inject
    Log log;

    @Inject
    LocalDescriptionItemsUtils localDescriptionItemsUtils;

    @Inject
    UploadQueue uploadQueue;

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final ParcelableBackupSession session = intent == null ? null
                : (ParcelableBackupSession) intent.getParcelableExtra(EXTRA_BACKUP_SESSION);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    queueMedia(session);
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
        }
        if (session != null) {
            session.onStop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
