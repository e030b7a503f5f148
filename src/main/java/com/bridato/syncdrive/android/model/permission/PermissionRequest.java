package com.bridato.syncdrive.android.model.permission;

import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import java.util.List;

public class PermissionRequest {
    private int requestCode;
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
    public String[] getPermissions() {
        return null;
    }
    public Builder toBuilder() {
        return null;
    }
    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        public Builder() {
        }
        public Builder(int arg0) {
        }
        public List<ShareResourceDescriptionItem> a(String arg0, String arg1) {
            return null;
        }
        public List<ShareResourceDescriptionItem> a(Object arg0) {
            return null;
        }
        public void setPermissions(String[] arg0) {
            
        }
        public PermissionRequest build() {
            return null;
        }
        public Builder setRequestCode(int arg0) {
            return null;
        }
    }
}
