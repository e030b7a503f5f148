package com.bridato.syncdrive.android.model.gui.description.dto;

import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongDescriptionItem;

public class PermissionController {
    public void destroy() {
        
    }
    public boolean checkPermission(PermissionAction arg0, DescriptionItem arg1, boolean arg2) {
        return false;
    }
    public void release() {
        
    }
    public PermissionType checkPermission(DescriptionItem arg0, int arg1) {
        return null;
    }
    public int getPermissionType(SongDescriptionItem arg0, int arg1) {
        return 0;
    }

    public static class PermissionAction {
        public static final PermissionAction DELETE = null;
        public static final PermissionAction INFO = null;
        public static final PermissionAction OPEN = null;
        public static final PermissionAction PLAY = null;
        public static final PermissionAction DOWNLOAD = null;
        public static final PermissionAction SHARE = null;
        public static final PermissionAction UNKNOWN = null;
    }

    public static class PermissionType {
        public static final String NOT_PERMITTED = "NOT_PERMITTED";
        public static final String NOT_TRANSCODED = "NOT_TRANSCODED";
    }
}
