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
    public PermissionType checkPermission(PermissionAction arg0, DescriptionItem arg1, boolean arg2) {
        return null;
    }
    public PermissionType checkPermission(PermissionAction arg0, DescriptionItem arg1, int arg2) {
        return null;
    }
    public void release() {
        
    }
    public PermissionType checkPermission(DescriptionItem arg0, int arg1) {
        return null;
    }
    public PermissionType getPermissionType(DescriptionItem arg0, int arg1) {
        return null;
    }

    public static enum PermissionAction {
        DELETE, INFO, OPEN, PLAY, DOWNLOAD, SHARE, UNKNOWN
    }

    public static enum PermissionType {
        PERMITTED, NOT_PERMITTED, NOT_TRANSCODED
    }
}
