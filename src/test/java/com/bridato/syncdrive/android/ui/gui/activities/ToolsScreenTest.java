package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.SettingsContactAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The tools screen, from the drawer after the start: its rows open the restore of the
 * cloud's content, the contact import, and hand an invitation to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreenTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rowsOpenRestoreImportAndInvite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] rows = app.getResources().getStringArray(R.array.restore_options);
        AppHost host = new AppHost();
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jq);

        Activity restore = host.tapText(rows[0]);
        assertEquals(RestoreActivity.class, restore.getClass());
        assertNotNull(restore.getIntent().getByteArrayExtra("cert_bytes"));
        // Going back returns to the tools screen, so the next row is on screen to tap.
        host.pressBack();
        assertEquals(SettingsContactAccountActivity.class, host.tapText(rows[1]).getClass());
        host.pressBack();
        assertEquals(ToolsActivity.class, host.tapText(rows[2]).getClass());
        // Index 0 is the first intent handed to another app in this test; the invitation rides
        // inside it as EXTRA_INTENT.
        Intent invite = host.toOtherApps.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.nab_invite_message), invite.getStringExtra(Intent.EXTRA_TEXT));
    }
}
