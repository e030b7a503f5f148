package com.bridato.syncdrive.android.ui.permission.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.util.LogImpl;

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

    /** An enabled backup whose permission is gone waits as "-1" and comes back once granted; a turned-off one stays off. */
    @Test
    public void aBackupWithoutItsPermissionWaitsAndComesBackWhenGranted() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionDialogActivity activity = Robolectric.buildActivity(PermissionDialogActivity.class,
                new Intent(app, PermissionDialogActivity.class).putExtra("requested_permissions",
                        new String[] {Manifest.permission.READ_CONTACTS})).setup().get();
        SyncConfigurationPrefHelper settings = new SyncConfigurationPrefHelper(app, new LogImpl());
        settings.setSyncEnabled("contacts.sync", true);
        settings.setSyncEnabled("calllogs.sync", false);

        activity.mPermissionManager.updatePermissionSyncSettings();
        assertEquals("-1", settings.getValue("contacts.sync"));
        assertFalse(settings.isSyncEnabled("contacts.sync"));

        shadowOf(app).grantPermissions(PermissionConstant.CONTACTS_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionConstant.PHONE_PERMISSIONS);
        activity.mPermissionManager.updatePermissionSyncSettings();
        assertTrue(settings.isSyncEnabled("contacts.sync"));
        assertFalse(settings.isSyncEnabled("calllogs.sync"));
    }
}
