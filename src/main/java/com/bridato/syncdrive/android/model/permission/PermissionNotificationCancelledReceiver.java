/*
 * Answers a pending permission request as fully denied when its notification is dismissed. It
 * reads the PermissionRequest and a callback PendingIntent from the intent extras and builds a
 * denied result for every requested permission. It then sends that result through the callback
 * under the extra names PermissionManager uses for its message 5 Bundle. Intents with any other
 * action are ignored.
 */
package com.bridato.syncdrive.android.model.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import java.util.Arrays;

import javax.inject.Inject;

public class PermissionNotificationCancelledReceiver extends InjectedBroadcastReceiver {

    @Inject
    Log log;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("com.minonia.syncdrive.action.NOTIFICATION_CANCELLED".equals(action)) {
            final PendingIntent callback = intent.getParcelableExtra("com.minonia.syncdrive.extra.PERMISSION_CALLBACK");
            final PermissionRequest request = intent.getParcelableExtra("com.minonia.syncdrive.extra.PERMISSION_REQUEST");
            // A missing request extra leaves request null and throws NullPointerException here.
            final String[] permissions = request.getPermissions();
            final int requestCode = request.getRequestCode();
            final int[] grantResults = new int[permissions.length];

            // PERMISSION_DENIED is -1, so three permissions give [-1, -1, -1], the same shape a
            // refused runtime request has.
            Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);

            // The extra names match those of PermissionManager's message 5 Bundle: permissions,
            // grant results and request code.
            final Intent permissionIntent = new Intent();
            permissionIntent
                    .putExtra("com.bridato.syncdrive.android.permission.extra.PERMISSIONS", permissions)
                    .putExtra("com.bridato.syncdrive.android.permission.extra.GRANT_RESULTS", grantResults)
                    .putExtra("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE", requestCode);
            try {
                // send fills these extras into the PendingIntent's own intent with result code 0;
                // a missing callback extra throws NullPointerException here, which the catch below
                // does not handle.
                callback.send(context, 0, permissionIntent);
            } catch (PendingIntent.CanceledException e) {
                // the callback is no longer valid, nothing to deliver
            }
        }
    }
}
