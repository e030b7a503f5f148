/*
 * A set of permissions counts as granted only when checkCallingOrSelfPermission grants every one;
 * the first missing permission returns false.
 */
package com.minonia.syncdrive.android.nab.vox;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks of contacts backup.
 */
public final class UtilsPermission {

    public static final String[] CONTACTS_PERMISSIONS = { android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS };

    private UtilsPermission() {
    }

    /**
     * An empty array has nothing to deny, so it returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
