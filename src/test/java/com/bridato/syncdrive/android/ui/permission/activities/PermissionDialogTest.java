/*
 * Before each test a StandInServer starts on the default port with the AppHost user's password, an
 * AppHost is built, and both external-storage permissions are denied through the application's
 * Robolectric shadow; the server is stopped after each test. One test runs the host's usual start
 * to the main screen and checks that write access ends up granted. The other turns off the host's
 * granting, launches the splash activity as the launcher would, waits for PermissionActivity,
 * clicks the button of the latest dialog and expects no activity left in front.
 */
package com.bridato.syncdrive.android.ui.permission.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The first start's choice of what to back up asks for the storage permission that the
 * chosen media need; a user who refuses it gets the app's exit dialog, one who grants it goes on to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private AppHost host;

    @Before
    public void startWithoutStorageAccess() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        host = new AppHost();
        // Denying both permissions before anything launches means the first start has to request
        // them instead of finding them granted.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void grantingStorageGoesOnToTheMainScreen() throws Exception {
        host.startToMainScreen();
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void refusingStorageShowsTheExitDialog() throws Exception {
        // Set before launching, so the permission request that runUntil waits for is not granted.
        host.grantsPermissions = false;
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashLogoActivity.class));
        host.runUntil(PermissionActivity.class);
        host.settle();
        // ShadowDialog.getLatestDialog gives the most recently created dialog, which must be the
        // exit dialog shown after the refusal.
        android.app.Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.bt).performClick();
        host.settle();
        // A null front activity means every screen closed after the click; otherwise the message
        // names the one still showing.
        assertTrue("the app did not exit: " + host.front(), host.front() == null);
    }
}
