package com.bridato.syncdrive.android.model.permission;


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
        public Object a(String arg0, String arg1) {
            return null;
        }
        public Object a(Object arg0) {
            return null;
        }
        public void setPermissions(String[] arg0) {
            
        }
        public Object build() {
            return null;
        }
    }
}
