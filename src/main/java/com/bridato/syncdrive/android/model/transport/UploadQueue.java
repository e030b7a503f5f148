package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileAction.UploadFileUploadCallback;
import com.minonia.containers.DescriptionItem;
import java.util.List;

public class UploadQueue {
    private int state;
    public void cancelAll(boolean arg0) {
        
    }
    public boolean isUploading() {
        return false;
    }
    public boolean hasQueuedItems() {
        return false;
    }
    public List<DescriptionItem> getQueuedItems() {
        return null;
    }
    public boolean isRunning() {
        return false;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public void addState(int arg0) {
        
    }
    public void addPauseReason(int arg0) {
        
    }
    public static Object toQueueKey(DescriptionItem arg0) {
        return null;
    }
    public void cancelAll() {
        
    }
    public void onUploadSucceeded() {
        
    }
    public int getPauseReasons() {
        return 0;
    }
    public void setPaused(boolean arg0) {
        
    }
    public void start(int arg0, int arg1) {
        
    }
    public void removePauseReason(int arg0) {
        
    }
    public long getUploadedBytes() {
        return 0L;
    }
    public long getTotalBytes() {
        return 0L;
    }
    public boolean useAlternativeProgressText() {
        return false;
    }
    public int getFileCount() {
        return 0;
    }
    public int getCompletedFileCount() {
        return 0;
    }
    public void setCancelPending(boolean arg0) {
        
    }
    public void setLoggingOut(boolean arg0) {
        
    }
    public boolean getTransferSettings() {
        return false;
    }
    public void resumeUploads(int arg0) {
        
    }
    public int getStateFlags() {
        return 0;
    }
    public List<DescriptionItem> getDescriptionItems() {
        return null;
    }
    public boolean isSingleItem() {
        return false;
    }
    public int getCompletedCount() {
        return 0;
    }
    public SessionTransferData getSessionTransferData() {
        return null;
    }
    public int getTotalCount() {
        return 0;
    }
    public boolean hasActiveUploads() {
        return false;
    }
    public boolean getTotalSize() {
        return false;
    }
    public boolean hasSingleUpload() {
        return false;
    }
    public int getQueueSize() {
        return 0;
    }
    public int getUploadCount() {
        return 0;
    }
    public boolean isQueueEmpty() {
        return false;
    }
    public void setCancelling(boolean arg0) {
        
    }
    public void clearPauseReasons(int arg0) {
        
    }
    public void setState(int arg0, int arg1) {
        
    }
    public void setNotificationEnabled(boolean arg0) {
        
    }
    public boolean isForegroundUpload() {
        return false;
    }
    public void setKeepQueue(boolean arg0) {
        
    }
    public static String getItemKey(DescriptionItem arg0) {
        return null;
    }
    public void reset() {
        
    }
    public void initialize(String arg0, boolean arg1) {
        
    }
    public void setCallbacks(UploadFileUploadCallback arg0, UploadFileAction arg1, GuiCallback<Boolean> arg2) {
        
    }
    public DescriptionItem getLastItem() {
        return null;
    }
    public void resumeItem(DescriptionItem arg0) {
        
    }
    public void addItem(DescriptionItem arg0) {
        
    }
    public boolean isManualUpload() {
        return false;
    }
    public DescriptionItem getCurrentItem() {
        return null;
    }
    public boolean isSyncUpload() {
        return false;
    }
    public boolean hasSkippedItems() {
        return false;
    }
    public boolean hasFailedItems() {
        return false;
    }
    public boolean shouldShowCompletion() {
        return false;
    }
    public boolean isSilentCancel() {
        return false;
    }
    public Object getUploadedItems() {
        return null;
    }
    public void addStateFlag(int arg0) {
        
    }
    public int getPendingCount() {
        return 0;
    }
    public long getTransferredBytes() {
        return 0L;
    }
    public int getCurrentIndex() {
        return 0;
    }
    public int getItemTotal() {
        return 0;
    }
    public int getProgressPercent() {
        return 0;
    }
    public boolean getItemCount() {
        return false;
    }
    public void clearStateFlag(int arg0) {
        
    }
    public boolean isUploadInProgress() {
        return false;
    }
    public void reportResult(String arg0, String arg1) {
        
    }
    public void removeItem(Object arg0, String arg1) {
        
    }

    public static class OnMediaUploadListener {
    }

    public static class UploadFileUploadCallback {
    }
}
