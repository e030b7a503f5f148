package com.bridato.syncdrive.android.ui.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A SIM of another subscriber than the one the user signed in with wipes the account's
 * data and ends the session, so that the next start asks for a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WipeOnSimChangeTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
    public void anotherSubscribersSimWipesAndTheNextStartAsksForASignIn() throws Exception {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSubscriberId("001010000000001");
        AppHost host = new AppHost();
        host.startToMainScreen();

        // Another subscriber's SIM goes in.
        shadowOf(phone).setSubscriberId("001010000000002");
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        // The wipe closes the app's screens; the user waits a moment before starting it again.
        for (int i = 0; i < 100 && host.front() != null; i++) {
            host.settle();
        }
        host.settle();

        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashLogoActivity.class));
        host.runUntil(AtpAuthActivity.class);
    }
}
