package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;

public interface UsageManager {
    Usage getUsage(boolean arg0);
    void updateUsage(boolean arg0);
}
