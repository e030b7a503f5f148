package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;

/**
 * The user's cloud storage: the space of the quota, and the space used, in bytes.
 */
public class Usage {

    private final long totalSpace;
    private final long usedSpace;

    public Usage(long totalSpace, long usedSpace) {
        this.totalSpace = totalSpace;
        this.usedSpace = usedSpace;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public long getTotal() {
        return totalSpace;
    }

    public long getUsed() {
        return usedSpace;
    }

    public long getQuotaTotal() {
        return totalSpace;
    }
}
