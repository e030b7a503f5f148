package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;


public class Usage {
    public Usage() {
    }
    public Usage(long arg0, long arg1) {
    }
    public int getTotal() {
        return 0;
    }
    public int getUsed() {
        return 0;
    }
    public long getUsedSpace() {
        return 0L;
    }
    public long getTotalSpace() {
        return 0L;
    }
    public boolean getQuotaTotal() {
        return false;
    }
}
