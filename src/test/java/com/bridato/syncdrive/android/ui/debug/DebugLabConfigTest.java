/*
 * Opens the debug lab screen with a signed-in user stored in the "authentication" preferences. It
 * checks that the screen lists one row per lab name. It then waits for the apply button to become
 * enabled, taps it, and reads back the first lab's name and server URL through the activity's
 * helper. It also reads the cleared sign-in flag.
 */
package com.bridato.syncdrive.android.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.bridato.syncdrive.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The debug lab screen lists the labs, and applying one keeps its servers for the next
 * session and signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugLabConfigTest {

    @Test
    public void applyingALabKeepsItsServersAndSignsOut() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences auth = app.getSharedPreferences("authentication", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the activity built on the next line already sees a
        // signed-in user.
        auth.edit().putString("userName", "ann").putBoolean("userLoggedIn", true).commit();
        DebugLabConfigActivity activity = Robolectric.buildActivity(DebugLabConfigActivity.class).setup().get();
        RecyclerView labs = (RecyclerView) activity.findViewById(R.id.labs_recycler_view);
        String[] names = app.getResources().getStringArray(R.array.lab_names);
        assertEquals(names.length, labs.getAdapter().getItemCount());

        Button apply = (Button) activity.findViewById(R.id.apply_button);
        // The apply button starts disabled and is expected to enable only after two seconds of the
        // main looper's virtual time.
        assertFalse(apply.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(apply.isEnabled());
        apply.performClick();

        // No lab is chosen before the tap, so index 0 of lab_names is the one expected to be
        // applied.
        assertEquals(names[0], activity.mLabConfigHelper.getLastConfigurationPerformed());
        assertEquals(app.getResources().getStringArray(R.array.lab_snc_urls)[0], activity.mLabConfigHelper.getLabConfig());
        // The default of true means a removed key would fail this check too, so false must
        // actually be stored.
        assertFalse(auth.getBoolean("userLoggedIn", true));
    }
}
