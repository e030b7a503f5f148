package com.bridato.syncdrive.android.model.permission;

import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import java.util.List;

public class PermissionRequest {
    public void setRequestCode(int arg0) {
        
    }
    public String[] getPermissions() {
        return null;
    }
    public Object toBuilder() {
        return null;
    }
    public int getRequestCode() {
        return 0;
    }

    public static class Builder {
        public List<ShareResourceDescriptionItem> a(String arg0, String arg1) {
            return null;
        }
        public List<ShareResourceDescriptionItem> a(Object arg0) {
            return null;
        }
        public void setPermissions(String[] arg0) {
            
        }
        public Object build() {
            return null;
        }
        public Builder setRequestCode(int arg0) {
            return null;
        }
    }
}
