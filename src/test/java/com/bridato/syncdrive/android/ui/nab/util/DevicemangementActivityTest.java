/*
 * Drives the app against an in-process StandInServer and a Robolectric contacts provider holding
 * one contact, and reaches the device list through the settings drawer item. The server keeps the
 * account's devices in a map in its "wsg" area, keyed "endpoints:" plus the user. Each test first
 * waits for sign-in to register this phone as the only device. It then writes other devices
 * straight into that map and checks that the screen and the map agree after each removal.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.vallevel.api.DeviceContactsProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.StandInServer;

/**
 * Device management from the launcher's start: the settings' "Manage devices" lists the
 * account's other devices as the contacts server knows them, this one (whose contacts the sign-in
 * backed up) on top; a device that another one removed meanwhile stays listed with an error, another
 * is removed, and removing this device signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicemangementActivityTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        // The shadowed TelephonyManager reports this fixed device id for the test phone.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // A single device contact means the sign-in backup leaves a count of one, which the screen
        // later shows as "1 " plus the contacts label.
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY)
                .add(null, "Ada Lovelace", "+15550100", "ada@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> endpoints() {
        // computeIfAbsent puts an empty map under the key if none is there yet, so callers get a
        // map rather than null before the app has registered any device.
        return (Map<String, JSONObject>) server.getStore().area("wsg").computeIfAbsent("endpoints:" + AppHost.USER,
                k -> new ConcurrentHashMap<String, JSONObject>());
    }

    /** Another device of the account, as the contacts server keeps it. */
    private void anotherDevice(String id, String name) throws Exception {
        // Each added device is a "cloud.tablet" with a contacts attribute of "7", and it appears
        // on the next listing without the app ever having sent it.
        endpoints().put(id, new JSONObject().put("id", id).put("name", name).put("type", "cloud.tablet")
                .put("attributes", new JSONObject().put("contacts", "7")));
    }

    /**
     * The condition is checked before each of up to 60 settles and once more in the assert, so a
     * timeout fails with the front screen and its texts.
     */
    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60 && !condition.call(); i++) {
            host.settle();
        }
        assertTrue("waited in vain on " + host.front() + ": " + host.texts(host.front()), condition.call());
    }

    @Test
    public void anotherDeviceIsRemovedAndRemovingThisOneSignsOut() throws Exception {
        host.startToMainScreen();
        // Waiting for this phone's own endpoint first means the two added devices are extras and
        // the list should show three.
        until(() -> endpoints().size() == 1);
        anotherDevice("endpoint:tablet-1", "Tablet");
        anotherDevice("endpoint:phone-2", "Old phone");
        host.tapDrawerItem(R.string.jo);
        Activity screen = host.tapText("Manage devices");
        until(() -> host.texts(screen).contains("Old phone"));
        // The current device row shows Build.MODEL, which is also the text tapped below to remove
        // this phone.
        assertEquals(Build.MODEL, ((TextView) screen.findViewById(R.id.current_device_name)).getText().toString());
        assertTrue(host.texts(screen).contains("1 " + screen.getString(R.string.contacts_label)));

        // The old phone was removed from another device meanwhile: the error shows, and it stays listed.
        endpoints().remove("endpoint:phone-2");
        // The device is already gone from the map, so the removal fails; after the dialog's
        // R.string.mc entry is tapped, the row is still listed.
        host.tapText("Old phone");
        host.tapDialogText("Remove device");
        host.tapDialogText(screen.getString(R.string.mc));
        assertTrue(host.texts(screen).contains("Old phone"));

        host.tapText("Tablet");
        host.tapDialogText("Remove device");
        until(() -> !host.texts(screen).contains("Tablet"));
        assertFalse(endpoints().containsKey("endpoint:tablet-1"));

        host.tapText(Build.MODEL);
        host.tapDialogText("Remove device");
        // After the "Device removed" notice is tapped, the wait ends once no refresh token on the
        // server belongs to the user; the endpoint map is then empty.
        host.tapText("Device removed");
        until(() -> !server.getStore().refreshTokens.containsValue(AppHost.USER));
        assertTrue(endpoints().isEmpty());
    }

    @Test
    public void aDeviceWithoutANameStaysWhenTheOneListedAfterItIsRemoved() throws Exception {
        host.startToMainScreen();
        until(() -> endpoints().size() == 1);
        // This endpoint has no name field; removing the named tablet must leave it in the map.
        endpoints().put("endpoint:a-1", new JSONObject().put("id", "endpoint:a-1").put("type", "cloud.tablet")
                .put("attributes", new JSONObject().put("contacts", "3")));
        anotherDevice("endpoint:tablet-1", "Tablet");
        host.tapDrawerItem(R.string.jo);
        Activity screen = host.tapText("Manage devices");
        until(() -> host.texts(screen).contains("Tablet"));
        host.tapText("Tablet");
        host.tapDialogText("Remove device");
        until(() -> !endpoints().containsKey("endpoint:tablet-1"));
        assertTrue(endpoints().containsKey("endpoint:a-1"));
    }
}
