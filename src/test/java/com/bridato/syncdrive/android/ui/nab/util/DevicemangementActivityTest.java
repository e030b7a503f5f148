package com.bridato.syncdrive.android.ui.nab.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.ContactsCloudUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device management (job 41): the account's devices as the contacts server knows them; removing one, or this
 * device, which signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicemangementActivityTest {

    private ContactsCloudUser user;

    @Before
    public void setUp() throws Exception {
        user = new ContactsCloudUser();
        shadowOf(user.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) user.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        user.deviceContacts.add(null, "Ada Lovelace", "+15550100", "ada@example.com");
        user.signIn();
    }

    @After
    public void tearDown() throws Exception {
        if (user != null) {
            user.stop();
        }
    }

    private Map<String, JSONObject> endpoints;
    private ListView list;

    /** This device has backed up; the account has a tablet too. Opens the screen on their list. */
    private DevicemangementActivity openWithATablet() throws Exception {
        user.backUp();
        @SuppressWarnings("unchecked")
        Map<String, JSONObject> all = (Map<String, JSONObject>) user.server.getStore().area("wsg")
                .computeIfAbsent("endpoints:" + ContactsCloudUser.USER, k -> new ConcurrentHashMap<String, JSONObject>());
        endpoints = all;
        endpoints.put("endpoint:tablet-1", new JSONObject().put("id", "endpoint:tablet-1").put("name", "Tablet")
                .put("type", "cloud.tablet").put("attributes", new JSONObject().put("contacts", "7")));
        DevicemangementActivity activity = Robolectric.buildActivity(DevicemangementActivity.class).setup().get();
        list = (ListView) activity.findViewById(android.R.id.list);
        waitForRows(1);
        return activity;
    }

    private void waitForRows(final int count) throws Exception {
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void anotherDeviceOfTheAccountIsListedAndRemoved() throws Exception {
        DevicemangementActivity activity = openWithATablet();
        assertEquals(Build.MODEL, ((TextView) activity.findViewById(R.id.current_device_name)).getText().toString());
        assertEquals("1 " + activity.getString(R.string.contacts_label),
                ((TextView) activity.findViewById(R.id.current_device_contacts)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        waitForRows(0);
        assertFalse(endpoints.containsKey("endpoint:tablet-1"));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(1, endpoints.size());
    }

    @Test
    public void removingThisDeviceSignsTheUserOut() throws Exception {
        DevicemangementActivity activity = openWithATablet();
        android.content.SharedPreferences session = user.app.getSharedPreferences("authentication", 0);
        session.edit().putBoolean("userLoggedIn", true).commit();

        activity.findViewById(R.id.current_device_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_button_positive).performClick();
        // the notice that this device was removed (the spinner is a dialog too)
        user.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive) != null);
        assertEquals(1, endpoints.size());
        assertTrue(endpoints.containsKey("endpoint:tablet-1"));

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        user.waitFor(() -> !session.getBoolean("userLoggedIn", true));
        assertFalse(session.getBoolean("userLoggedIn", true));
    }

    @Test
    public void aRemovalTheServerRefusesKeepsTheDeviceListed() throws Exception {
        openWithATablet();
        endpoints.remove("endpoint:tablet-1");

        list.performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_button_positive).performClick();
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getCount());
    }
}
