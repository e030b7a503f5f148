package com.bridato.syncdrive.android.model.homescreen.engine.cog;


public class SharesCog {
    public Object loadAll(Object arg0) {
        return null;
    }
    public boolean hasError() {
        return false;
    }
    public Object getShares() {
        return null;
    }
}
