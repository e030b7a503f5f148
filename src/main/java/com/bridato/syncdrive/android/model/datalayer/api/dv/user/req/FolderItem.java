/*
 * Describes a folder by name, parent path and two attribute maps; each getter answers null, and
 * neither constructor keeps its arguments.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;

import java.util.HashMap;

public class FolderItem {
    public FolderItem() {
    }
    public FolderItem(String arg0, String arg1, HashMap<String,String> arg2, Object arg3) {
    }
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
