package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk;


public class UsageManagerCallback {
    public boolean isCompleted() {
        return false;
    }
    public boolean getError() {
        return false;
    }
    public Object getUsage() {
        return null;
    }
}
