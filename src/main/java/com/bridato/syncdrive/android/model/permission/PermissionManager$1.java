/*
 * Handles the messages posted to PermissionManager's handler, switching on the what code. Code 1
 * completes a pending operation, codes 2 and 3 add or remove a listener, code 4 notifies every
 * listener, and code 5 hands a permission result from the message Bundle to an activity callback.
 * It works directly on the manager's package-private operations map and listener set, so every
 * case runs on the handler's looper, one message at a time.
 */
package com.bridato.syncdrive.android.model.permission;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

class PermissionManager$1 implements Handler.Callback {
    final PermissionManager manager;

    PermissionManager$1(PermissionManager permissionManager) {
        this.manager = permissionManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 holds the request code set by postResultMessage; removing the entry means a
                // repeated message for the same code finds null and does nothing, so each callable
                // runs at most once.
                PermissionManager$OperationEntry entry = this.manager.operations.remove(Integer.valueOf(msg.arg1));
                if (entry != null) {
                    entry.callable.onPermissionsHandled();
                }
                return true;
            case 2:
                this.manager.listeners.add((PermissionManager$OnPermissionsChangedListener) msg.obj);
                return true;
            case 3:
                this.manager.listeners.remove((PermissionManager$OnPermissionsChangedListener) msg.obj);
                return true;
            case 4:
                // Additions and removals arrive as separate messages 2 and 3, so they are applied
                // between messages and never while this loop iterates the set.
                for (PermissionManager$OnPermissionsChangedListener listener : this.manager.listeners) {
                    listener.onPermissionsChanged();
                }
                return true;
            case 5:
                ActivityCompat.OnRequestPermissionsResultCallback callback = (ActivityCompat.OnRequestPermissionsResultCallback) msg.obj;
                Bundle data = msg.getData();
                // The Bundle keys must match those written by
                // PermissionManager.handlePermissionRequest; a missing array reads as null and is
                // passed on as null.
                callback.onRequestPermissionsResult(data.getInt("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE"), data.getStringArray("com.bridato.syncdrive.android.permission.extra.PERMISSIONS"), data.getIntArray("com.bridato.syncdrive.android.permission.extra.GRANT_RESULTS"));
                return true;
            default:
                // Returning false lets Handler fall through to its own handleMessage for unknown
                // codes.
                return false;
        }
    }
}
