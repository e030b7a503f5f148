package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.ui.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Picking a cloud file for another app: another app's GET_CONTENT request opens the app's
 * picker on the user's folders and files once the sign-in has left the phone provisioned and
 * activated under its number, and the file picked there goes back to the caller as readable content,
 * with no second picker after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetContentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        CloudUser.upload(server, "/Work/plan.txt", "text/plain", "the plan".getBytes("UTF-8"));
        // The phone's line.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("15550100");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Before any sign-in, the request runs the app's start (its sign-in and first-run choice) to the
     * main screen, in the app's own task; the request waits in the calling app's, and its picker
     * shows when the user leaves the app for it. Signed in, a request opens the picker at once.
     */
    @Test
    public void aFilePickedInTheAppGoesBackToTheCallingAppBeforeAndAfterTheSignIn() throws Exception {
        AppHost host = new AppHost();
        Activity request = host.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"));
        host.runUntil(MainMenuActivity.class);
        host.pressBack();
        picksThePlan(host, request);

        request = host.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"));
        host.settle();
        picksThePlan(host, request);
    }

    /** Picks Work's plan.txt in the picker; the calling app gets it as readable content. */
    private static void picksThePlan(AppHost host, Activity request) throws Exception {
        assertTrue("no picker: " + host.front(), host.front() instanceof ListActivity);
        host.tapText("SyncDrive");
        host.tapText("Work");
        host.tapText("plan.txt");

        assertFalse("a second picker opened", host.front() instanceof ListActivity);
        assertTrue(request.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        Intent result = shadowOf(request).getResultIntent();
        assertEquals("content", result.getData().getScheme());
        // The caller may read it: the app's provider answers for the file that was downloaded.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (Cursor file = request.getContentResolver().query(result.getData(), null, null, null, null)) {
            file.moveToFirst();
            assertEquals("plan.txt", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(8, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
