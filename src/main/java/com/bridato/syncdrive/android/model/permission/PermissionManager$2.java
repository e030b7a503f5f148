/*
 * Reports the current install-time grant state to an activity in the same form a finished runtime
 * request would take. It asks PackageManager about each permission and then calls the activity's
 * onRequestPermissionsResult with one result per permission, in request order.
 */
package com.bridato.syncdrive.android.model.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

class PermissionManager$2 implements Runnable {
    final PermissionManager manager;
    final Activity activity;
    final int requestCode;
    final String[] permissions;

    PermissionManager$2(PermissionManager permissionManager, String[] permissions, Activity activity, int requestCode) {
        this.manager = permissionManager;
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // Results share the permissions' indexes, e.g. [READ_SMS, SEND_SMS] yields two ints in
        // that order.
        int[] results = new int[this.permissions.length];
        PackageManager packageManager = this.activity.getPackageManager();
        String packageName = this.activity.getPackageName();
        int permissionCount = this.permissions.length;
        for (int i = 0; i < permissionCount; i++) {
            results[i] = packageManager.checkPermission(this.permissions[i], packageName);
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback) this.activity).onRequestPermissionsResult(this.requestCode, this.permissions, results);
    }
}
