package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The start (job 1) as Android runs it: launcher, connecting, the sign-in screen answered with the
 * stand-in's user (job 4, against the stand-in's ATP), the first-run choice of what to back up, and
 * the main screen. It is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private StandInServer server;
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        host = new AppHost();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startReachesTheMainScreenAfterSignIn() throws Exception {
        assertEquals(MainMenuActivity.class, host.startToMainScreen().getClass());
        assertTrue("the start did not sign in: " + host.screens, host.screens.contains(AtpAuthActivity.class.getName()));
    }
}
