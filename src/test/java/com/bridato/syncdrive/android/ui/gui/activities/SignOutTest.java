package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.SlidingMenuFragment;
import com.bridato.syncdrive.android.ui.util.WipeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Sign out from the navigation drawer (job 6): the confirmation's yes ends the session and clears the user's data.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private CloudUser user;

    @Before
    public void setUp() throws Exception {
        user = new CloudUser();
        // The screen's sign-in waits for no vault sync (job 52's), which only Android would run here.
        RuntimeEnvironment.getApplication().getSharedPreferences("api_config", 0).edit().putString("vaultSyncEnabled", "false").commit();
    }

    /**
     * Lets posted work run, playing Android for the services the app starts: the contacts SDK's
     * device service, which the sign-in hands the session to (the cloud user runs it), and the wipe the
     * sign-out starts.
     */
    private void step() throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ((app.getPackageName() + ".SyncCoreService").equals(started.getAction())) {
                user.startDeviceService(started);
            } else if (started.getComponent() != null && WipeService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(WipeService.class, started).create().startCommand(0, 1);
            }
        }
        Thread.sleep(20);
    }

    @After
    public void tearDown() {
        user.stop();
    }

    @Test
    public void signOutFromTheDrawerEndsTheSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences userData = app.getSharedPreferences(app.getString(R.string.application_label), 0);
        userData.edit().putBoolean("marker", true).commit();
        // Signed in as the sign-in screen leaves it.
        SharedPreferences session = app.getSharedPreferences("authentication", 0);
        session.edit().putBoolean("userLoggedIn", true).commit();
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        activity.onAuthSucceed();
        // The screen's own sign-in with the stored session ends first; its loads may outlast the sign-out.
        for (int i = 0; i < 100 && !session.getBoolean("authenticated", false); i++) {
            step();
        }
        SlidingMenuFragment menu = (SlidingMenuFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sliding_menu_container);
        ListView list = menu.getListView();
        ListAdapter adapter = list.getAdapter();
        int signOut = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == R.string.jk) {
                signOut = i;
            }
        }
        menu.onListItemClick(list, null, signOut, R.string.jk);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation puts the sign-out on its second button.
        confirm.findViewById(R.id.dialog_button_negative).performClick();

        // Android runs the wipe the sign-out starts.
        for (int i = 0; i < 100 && (userData.contains("marker") || session.getBoolean("userLoggedIn", true)); i++) {
            step();
        }
        assertFalse(session.getBoolean("userLoggedIn", true));
        assertFalse(userData.contains("marker"));
    }
}
