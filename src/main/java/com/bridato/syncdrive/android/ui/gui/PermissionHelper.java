/*
 * Maps a menu action's resource id to the matching PermissionAction.
 */
package com.bridato.syncdrive.android.ui.gui;

import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController.PermissionAction;
import com.bridato.syncdrive.android.ui.R;

public class PermissionHelper {
    /**
     * Each of the six recognised ids yields its action. Any other id, including 0, falls through
     * to UNKNOWN, so the result is never null.
     */
    public static PermissionAction toPermissionAction(int actionId) {
        if (R.id.action_delete == actionId) {
            return PermissionAction.DELETE;
        }
        else if (R.id.action_info == actionId) {
            return PermissionAction.INFO;
        }
        else if (R.id.action_open == actionId) {
            return PermissionAction.OPEN;
        }
        else if (R.id.action_play == actionId) {
            return PermissionAction.PLAY;
        }
        else if (R.id.action_download == actionId) {
            return PermissionAction.DOWNLOAD;
        }
        else if (R.id.action_share == actionId) {
            return PermissionAction.SHARE;
        }
        else {
            return PermissionAction.UNKNOWN;
        }
    }
}
