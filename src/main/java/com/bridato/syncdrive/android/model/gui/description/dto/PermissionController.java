package com.bridato.syncdrive.android.model.gui.description.dto;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.util.Log;

public class PermissionController {
    public PermissionController() {
    }
    public PermissionController(Context arg0, Object arg1, ErrorListener arg2) {
    }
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
