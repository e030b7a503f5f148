package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.util.sync.SyncServiceChecker;

import javax.inject.Inject;
import javax.inject.Provider;

/** Counts the device's items of one backup category, and those of them not backed up yet. */
public class LocalDescriptionChecker {

    private final Provider<SyncServiceChecker> checkerProvider;

    @Inject
    public LocalDescriptionChecker(Provider<SyncServiceChecker> checkerProvider) {
        this.checkerProvider = checkerProvider;
    }

    public LocalContentsInfo getLocalContentsInfo(String type) {
        return checkerProvider.get().getLocalContentsInfo(type, false);
    }

    /**
     * All the local items of a category (total) and those not backed up yet (new). Categories
     * counted without totals (contacts, messages, call logs) give their new count as the count.
     */
    public static class LocalContentsInfo {
        private final String type;
        private int newCount;
        private long newSize;
        private int totalCount = -1;
        private long totalSize;

        public LocalContentsInfo() {
            this(null);
        }
        public LocalContentsInfo(String type) {
            this.type = type;
        }
        public void setNewCount(int count) {
            newCount = count;
        }
        public void setNewSize(long size) {
            newSize = size;
        }
        public void setTotalSize(long size) {
            totalSize = size;
        }
        public void setTotalCount(int count) {
            totalCount = count;
        }
        public int getCount() {
            return totalCount >= 0 ? totalCount : newCount;
        }
        public long getSize() {
            return totalCount >= 0 ? totalSize : newSize;
        }
    }
}
