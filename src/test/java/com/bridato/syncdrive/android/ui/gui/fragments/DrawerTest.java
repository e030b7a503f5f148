package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The navigation drawer of the main screen after the launcher's start and sign-in (job 9): it
 * lists its entries and each opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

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
    public void drawerAfterTheStartOpensSettings() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        assertEquals(NabSettingsActivity.class, host.tapDrawerItem(R.string.jo).getClass());
    }
}
