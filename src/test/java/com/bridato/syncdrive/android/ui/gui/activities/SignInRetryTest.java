package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthRetryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/**
 * The sign-in retry screen (job 4): a sign-in the server can't answer asks for the retry screen,
 * whose retry signs in once the server answers again and then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRetryTest {

    private CloudUser user;

    @Before
    public void setUp() throws Exception {
        user = new CloudUser();
    }

    @After
    public void tearDown() {
        user.stop();
    }

    @Test
    public void anUnansweredSignInShowsTheRetryScreenWhichSignsInOnceTheServerAnswers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Signed in, as the sign-in screen leaves it; the session's token has run out, and the sign-in
        // server can't be reached to renew it.
        app.getSharedPreferences("authentication", 0).edit().putBoolean("userLoggedIn", true).putBoolean("authenticated", true).commit();
        SharedPreferences session = app.getSharedPreferences("cloudsdk", 0);
        session.edit().putLong("atp_expiration_time", 1).putString("atp_context_token", session.getString("atp_refresh_token", null)).commit();
        SharedPreferences config = app.getSharedPreferences("api_config", 0);
        String atp = config.getString("atpUrl", null);
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        config.edit().putString("atpUrl", "http://127.0.0.1:" + closed + "/atp/")
                .putString("globalAtpUrl", "http://127.0.0.1:" + closed + "/atp/").commit();

        AtpAuthRetryActivity retry = Robolectric.buildActivity(AtpAuthRetryActivity.class).setup().get();
        View button = retry.findViewById(R.id.positive_button);
        button.performClick();
        Intent asked = null;
        long deadline = System.currentTimeMillis() + 30000;
        while (asked == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (started.getAction() != null && started.getAction().endsWith("AUTH_RETRY")) {
                    asked = started;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("the failed sign-in asked for no retry screen", asked);
        assertEquals(AtpAuthRetryActivity.class.getName(),
                app.getPackageManager().resolveActivity(asked, 0).activityInfo.name);

        config.edit().putString("atpUrl", atp).putString("globalAtpUrl", atp).commit();
        button.performClick();
        deadline = System.currentTimeMillis() + 30000;
        while (!retry.isFinishing() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(retry.isFinishing());
    }
}
