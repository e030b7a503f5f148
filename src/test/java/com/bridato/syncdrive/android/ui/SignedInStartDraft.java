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
 * Push registration and its notifications after the signed-in start (job 53). Draft: the start
 * reaches the main screen, but no GCM registration reaches the notifier yet (the vault sync of
 * job 52 is in SignedInStartTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignedInStartDraft {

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
        Map<String, String> registration = null;
        for (Map.Entry<String, Object> entry : server.getStore().area("gcm").entrySet()) {
            if (entry.getKey().startsWith("registration:")) {
                @SuppressWarnings("unchecked")
                Map<String, String> fields = (Map<String, String>) entry.getValue();
                registration = fields;
            }
        }
        assertNotNull("no GCM registration reached the notifier", registration);
        assertTrue(registration.get("token").length() > 0);

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("notification", "{\"uid\":\"share-1\",\"code\":\"1\",\"fields\":{\"fn\":\"Alice\",\"sn\":\"Holiday\"}}");
        // As GCM delivers it: only a sender holding the SEND permission reaches the app.
        host.app.sendBroadcast(push, "com.google.android.c2dm.permission.SEND");
        host.settle();
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().size() > 0);
    }
}
