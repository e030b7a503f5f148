/*
 * Declares how permission notifications are shown for given permissions, switched on or off, and
 * queried.
 */
package com.bridato.syncdrive.android.model.permission;

import android.content.Context;

public interface PermissionNotification {
    void showNotification(Context context, String... permissionsGroup);

    void setNotificationEnabled(boolean pNotificationEnabled);

    boolean isNotificationShown();
}
