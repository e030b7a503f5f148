package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;

import com.minonia.containers.Path;

public class ContentQueryResponse {
    public boolean Location;
    public boolean getLocation() {
        return false;
    }
    public String getPath() {
        return null;
    }
    public boolean getData() {
        return false;
    }
}
