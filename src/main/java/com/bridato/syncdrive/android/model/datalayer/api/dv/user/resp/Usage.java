package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;


public class Usage {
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
    public Object getQuotaTotal() {
        return null;
    }
}
