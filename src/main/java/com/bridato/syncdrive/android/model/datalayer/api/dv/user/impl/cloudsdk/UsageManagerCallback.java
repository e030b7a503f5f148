package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;

public class UsageManagerCallback {
    public boolean isCompleted() {
        return false;
    }
    public boolean getError() {
        return false;
    }
    public Usage getUsage() {
        return null;
    }
}
