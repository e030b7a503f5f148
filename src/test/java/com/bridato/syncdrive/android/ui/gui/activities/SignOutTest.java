package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.torsavio.android.sync.provider.ContactsCloud;
import com.vallevel.api.DeviceContactsProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Sign out from the navigation drawer: once confirmed, the session ends at the server and in
 * the app, whose copy of the account's cloud contacts goes, and which starts again and asks for sign-in;
 * signing in again reaches the main screen and brings the contacts back.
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
        // Another device of the user put a contact into the cloud, which the app copies at its sign-in, beside the
        // device's own contact, which its backup adds.
        server.getStore().area("wsg").put("contacts:" + AppHost.USER, new java.util.HashMap<>(java.util.Map.of("other-1",
                new JSONObject().put("id", "other-1").put("displayName", "Grace Hopper"))));
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY)
                .add(null, "Nina Falk", "+15550100", "nina@example.com");
        AppHost host = new AppHost();
        host.startToMainScreen();
        assertTrue(host.runUntil(() -> cloudContactsCopy() == 2));
        // The contacts list, opened from the drawer's contacts wheel, is alone in its task: back leaves the app,
        // which the launcher starts again.
        host.tapDrawerItem(R.string.jf);
        host.tapText("1 ");
        assertEquals(null, host.pressBack());
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jk);
        // The confirmation puts the sign-out on its second button.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.wl)));

        host.runUntil(AtpAuthActivity.class);
        assertFalse("the session still holds at the server", server.getStore().refreshTokens.containsValue(AppHost.USER));
        assertEquals("the account's cloud contacts stay on the device", 0, cloudContactsCopy());
        // Signed in again, the first-run choice's "ok" leads to the main screen, and the app copies the contacts again.
        assertEquals(MainMenuActivity.class, host.runUntil(MainMenuActivity.class).getClass());
        assertTrue(host.runUntil(() -> cloudContactsCopy() == 2));
    }

    /** The contacts in the app's copy of the cloud contacts. */
    private static int cloudContactsCopy() {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI,
                null, null, null, null)) {
            return rows.getCount();
        }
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
