package com.torsavio.android.sync.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

/**
 * Checks on callers of the sync providers.
 */
public final class Permissions {

    private Permissions() {
    }

    /**
     * True for a call from this app's own process, or from a caller holding the given (signature)
     * permission.
     */
    public static boolean checkSignedAndSelfCall(Context context, String permission) {
        return Binder.getCallingUid() == Process.myUid()
                || context.checkCallingPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
