package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import com.bridato.syncdrive.android.model.homescreen.engine.cog.Cog.Callback;

public class SharesCog {
    public Object loadAll(<Object Callback> arg0) {
        return null;
    }
    public boolean hasError() {
        return false;
    }
    public Object getShares() {
        return null;
    }
}
