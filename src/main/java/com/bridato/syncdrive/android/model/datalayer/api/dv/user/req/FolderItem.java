package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;

import java.util.HashMap;

public class FolderItem {
    public HashMap<String,String> getSystemAttributes() {
        return null;
    }
    public HashMap<String,String> getClientAttributes() {
        return null;
    }
    public String getParentPath() {
        return null;
    }
    public String getName() {
        return null;
    }
}
