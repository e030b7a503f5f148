package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Sign out from the navigation drawer (job 6): once confirmed, the session ends at the server and in
 * the app, which starts again and asks for sign-in; signing in again reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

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
    public void signOutFromTheDrawerEndsTheSession() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jk);
        // The confirmation puts the sign-out on its second button.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.wl)));

        host.runUntil(AtpAuthActivity.class);
        assertFalse("the session still holds at the server", server.getStore().refreshTokens.containsValue(AppHost.USER));
        assertEquals(MainMenuActivity.class, host.runUntil(MainMenuActivity.class).getClass());
    }

    /** Taps the shown view of the dialog whose text is the given one, as a user does. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
