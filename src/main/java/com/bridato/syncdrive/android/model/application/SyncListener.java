/*
 * Declares the callbacks through which the sync layer reports its own lifecycle (started, paused,
 * cancelled, finished), the start and end of backup and restore, progress, error codes, backup
 * state and sync status changes, and batches of messages that were sent, received or failed. It
 * also declares two factory methods that the layer calls to get a FileAction.
 */
package com.bridato.syncdrive.android.model.application;

import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils.BACKUP_INFO;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils.BACKUP_STATE;
import com.minonia.android.messages.MessageType;

import java.util.List;

/**
 * Interface defining methods that can be used to listen to Sync Layer events
 */
public interface SyncListener {
    public void onSyncCancelled();
    public void onErrorCode( int errorCode );
    public void onProgressUpdated( boolean moving, int percents );
    public void onMessagesSent( List<MessageType> msgList );
    public void onMessagesReceived( List<MessageType> msgList );
    public void onMessagesFailed( List<MessageType> msgList );
    public void onSyncStarted();
    public void onSyncFinished();
    public void onSyncPaused();
    public void onBackupStarted();
    public void onBackupFinished();
    public void onRestoreStarted();
    public void onRestoreFinished();
    public void onBackupStateChanged(SyncUtils.BACKUP_STATE state, SyncUtils.BACKUP_INFO sub_state, boolean forceUpdate);
    public void onSyncStatusChanged(boolean isSynced);
    /**
     * Takes only the download flag, while createFileAction also takes whether the action comes
     * from sync; each implementation decides how the two relate.
     */
    public FileAction createFileActionForSync(boolean isDownloading); 
    public FileAction createFileAction(boolean isFromSync, boolean isDownloading);
}
