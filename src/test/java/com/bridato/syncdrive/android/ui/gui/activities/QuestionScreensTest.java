package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.StandInServer;

/**
 * The question screens: roaming consent and the mandatory update (from the launcher start); the
 * default messaging app's question comes on the way to a restore (RestoreTest).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void roamingConsentIsRememberedWhenAsked() throws Exception {
        Intent start = new Intent(app, RoamingActivity.class).putExtra("CUSTOM_TEXT", "You are roaming");
        RoamingActivity activity = Robolectric.buildActivity(RoamingActivity.class, start).setup().get();
        assertEquals("You are roaming", ((TextView) activity.findViewById(R.id.dialog_message)).getText().toString());
        CheckBox dontShowAgain = (CheckBox) activity.findViewById(R.id.dont_show_again_check_box);
        activity.findViewById(R.id.positive_button).requestFocus();
        Thread[] focusedOn = new Thread[1];
        dontShowAgain.setOnFocusChangeListener((view, focused) -> focusedOn[0] = Thread.currentThread());
        dontShowAgain.setChecked(true);
        // Half a second on, the ticked box takes the focus, on the UI thread as Android requires.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), focusedOn[0]);

        activity.findViewById(R.id.positive_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(activity.mPreferenceEndPoint.getBoolean("roaming_sync_dont_ask"));
    }

    /** "Don't show again" ticked with "No thanks": a refusal is no consent, and the next start asks again. */
    @Test
    public void aRoamingRefusalIsNotRememberedAsConsent() {
        Intent start = new Intent(app, RoamingActivity.class).putExtra("CUSTOM_TEXT", "You are roaming");
        RoamingActivity activity = Robolectric.buildActivity(RoamingActivity.class, start).setup().get();
        ((CheckBox) activity.findViewById(R.id.dont_show_again_check_box)).setChecked(true);
        activity.findViewById(R.id.negative_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(Robolectric.buildActivity(RoamingActivity.class, start).setup().get().isFinishing());
    }

    /**
     * Once the carrier's served configuration names a mandatory version above the app's, the
     * next start shows the update screen (it stays in front), in words, whose button opens the store page.
     */
    @Test
    public void aServedMandatoryVersionShowsTheUpdateScreenAtTheNextStart() throws Exception {
        StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        try {
            server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
            Map<String, String> carrier = new ConcurrentHashMap<>();
            server.getStore().area("snc").put("standin", carrier);
            AppHost host = new AppHost();
            host.startToMainScreen().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            carrier.put("appMandatoryVersion", "2.0");
            carrier.put("appUpgradeUrl", "market://details?id=" + app.getPackageName());
            host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashLogoActivity.class));

            ApplicationUpgradeActivity update = host.runUntil(ApplicationUpgradeActivity.class);
            host.settle();
            assertEquals(update, host.front());
            AppHost.assertPlainWords(host.texts(update));
            update.findViewById(R.id.upgrade_button).performClick();
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        } finally {
            server.stop();
        }
    }
}
