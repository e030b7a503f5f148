package com.bridato.syncdrive.android.model.gui.description.dto;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.containers.ContentPermission;
import com.minonia.util.Log;

public class PermissionController {
    private final Context context;

    public PermissionController() {
        this(null, null, null);
    }
    public PermissionController(Context context, Object log, ErrorListener errorListener) {
        this.context = context;
    }
    public void destroy() {
        
    }
    /** As checkPermission(action, item, mode) for a cloud item (true) or the device's own. */
    public PermissionType checkPermission(PermissionAction action, DescriptionItem item, boolean cloud) {
        return checkPermission(action, item, cloud ? 1 : 2);
    }
    /** What the item's content allows the action. */
    public PermissionType checkPermission(PermissionAction action, DescriptionItem item, int mode) {
        return checkPermission(item, mode);
    }
    public void release() {
        
    }
    /** What the content allows: the device's own files (mode 2) are always the user's. */
    public PermissionType checkPermission(DescriptionItem item, int mode) {
        return mode == 2 ? PermissionType.PERMITTED : getPermissionType(item, mode);
    }
    /**
     * What the item's content allows, from the permissions the vault keeps for its file: none is
     * NOT_PERMITTED; a format the device can't play (UNSUPPORTED) is NOT_TRANSCODED until a
     * transcoded copy is known; anything else, or a file the vault doesn't hold, is PERMITTED.
     */
    public PermissionType getPermissionType(DescriptionItem item, int mode) {
        if (context == null || item == null || item.getRepoName() == null || item.getFileName() == null) {
            return PermissionType.PERMITTED;
        }
        String parent = item.getParentPath() == null || item.getParentPath().length() == 0 ? "/" : item.getParentPath();
        Cursor cursor = context.getContentResolver().query(new VaultContract.File(new VaultContract(context)).getFileUri(),
                new String[] {"contentPermissions", "contentPermissionsDetail"}, "repository=? AND parentPath=? AND name=?",
                new String[] {item.getRepoName(), parent, item.getFileName()}, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return PermissionType.PERMITTED;
            }
            if (!cursor.isNull(0) && cursor.getInt(0) == ContentPermission.Permission.NONE.ordinal()) {
                return PermissionType.NOT_PERMITTED;
            }
            if (!cursor.isNull(1) && cursor.getInt(1) == ContentPermission.Detail.UNSUPPORTED.ordinal()
                    && (item.getTranscodedPath() == null || item.getTranscodedPath().length() == 0)) {
                return PermissionType.NOT_TRANSCODED;
            }
            return PermissionType.PERMITTED;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static enum PermissionAction {
        DELETE, INFO, OPEN, PLAY, DOWNLOAD, SHARE, UNKNOWN
    }

    public static enum PermissionType {
        PERMITTED, NOT_PERMITTED, NOT_TRANSCODED
    }
}
