package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;


public class Usage {
    public int getTotal() {
        return 0;
    }
    public int getUsed() {
        return 0;
    }
    public Object getUsedSpace() {
        return null;
    }
    public Object getTotalSpace() {
        return null;
    }
    public Object getQuotaTotal() {
        return null;
    }
}
