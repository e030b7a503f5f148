package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;


public class Usage {
    public int getTotal() {
        return 0;
    }
    public int getUsed() {
        return 0;
    }
    public boolean getUsedSpace() {
        return false;
    }
    public boolean getTotalSpace() {
        return false;
    }
    public Object getQuotaTotal() {
        return null;
    }
}
