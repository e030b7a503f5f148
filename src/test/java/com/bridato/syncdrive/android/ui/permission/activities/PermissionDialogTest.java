package com.bridato.syncdrive.android.ui.permission.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 51: the permission screen asks the system for what is missing, explains a refusal in the
 * deny dialog, and answers OK once the permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    @Test
    public void asksForTheMissingPermissionExplainsARefusalAndAnswersOkOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] contacts = {Manifest.permission.READ_CONTACTS};
        Intent start = new Intent(app, PermissionDialogActivity.class).putExtra("requested_permissions", contacts);
        PermissionDialogActivity activity = Robolectric.buildActivity(PermissionDialogActivity.class, start).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(PermissionDialogActivity.REQUEST_PERMISSIONS, contacts,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(PermissionDialogActivity.REQUEST_PERMISSIONS, contacts,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
