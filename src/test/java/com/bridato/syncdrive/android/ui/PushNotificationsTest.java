package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import standin.server.StandInServer;

/**
 * Push registration and its notifications after the signed-in start (job 53): the sign-in
 * registers the device's GCM token with the notifier, and a pushed share shows a notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationsTest {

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
    public void signedInStartRegistersForPushAndShowsAPushedShare() throws Exception {
        host.startToMainScreen();
        @SuppressWarnings("unchecked")
        Map<String, String> registration = (Map<String, String>) server.getStore().area("gcm").get("registration:" + AppHost.USER);
        assertNotNull("no GCM registration reached the notifier", registration);
        assertTrue(registration.get("token").length() > 0);

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("notification", "{\"uid\":\"share-1\",\"code\":\"1\",\"fields\":{\"fn\":\"Alice\",\"sn\":\"Holiday\"}}");
        // As GCM delivers it, to the manifest's GcmReceiver (Robolectric has no sender permissions to check).
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(manager).getAllNotifications().size();
        host.app.sendBroadcast(push);
        host.settle();
        assertTrue(shadowOf(manager).getAllNotifications().size() > shown);
    }
}
