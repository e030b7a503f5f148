package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthRetryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The sign-in retry screen: at a start whose session has run out while the sign-in server is
 * down, the retry screen shows; once the server answers again, its retry renews the session and
 * the app goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRetryTest {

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
    public void aStartWhileTheSignInServerIsDownOffersARetryThatSignsIn() throws Exception {
        // The sign-in server's sessions run out at once.
        server.getStore().area("atp").put("expiresIn", 0L);
        AppHost host = new AppHost();
        host.startToMainScreen().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        server.getStore().area("atp").put("down", true);
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashLogoActivity.class));
        AtpAuthRetryActivity retry = host.runUntil(AtpAuthRetryActivity.class);

        server.getStore().area("atp").remove("down");
        int tokens = server.getStore().accessTokens.size();
        host.tapText(RuntimeEnvironment.getApplication().getString(R.string.aM));
        assertEquals(MainMenuActivity.class, host.runUntil(MainMenuActivity.class).getClass());
        assertTrue("the retry's sign-in issued no token", server.getStore().accessTokens.size() > tokens);
        assertTrue(retry.isFinishing() || retry.isDestroyed());
    }
}
