package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The intro wizard (job 2), the choice of carrier (job 3) and what's new (job 7).
 */
@RunWith(RobolectricTestRunner.class)
public class IntroScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wizardLeadsToSignInAfterItsLastPage() {
        Intent start = new Intent(app, WizardActivity.class).putExtra("lastSelectedOpco", "op1");
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class, start).setup().get();
        int pages = app.getResources().getTextArray(R.array.Z).length;
        for (int i = 0; i < pages; i++) {
            activity.findViewById(R.id.ot).performClick();
        }
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals("com.bridato.syncdrive.intent.action.AUTH", signIn.getAction());
        assertEquals("op1", signIn.getStringExtra("lastSelectedOpco"));
    }

    @Test
    public void welcomeSignsInWithTheChosenCarrier() {
        // The carrier list as the SNC configuration download leaves it.
        CarrierDetails carrier = new CarrierDetails();
        carrier.set("opco", "op1");
        carrier.set("opcoId", "op1");
        carrier.set("name", "Operator One");
        carrier.set("country", "US");
        ApiConfigManager config = new ApiConfigManager(app, new LogImpl(), null);
        config.setCarrierDetails(carrier);
        try {
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            activity.findViewById(R.id.welcome_button_primary).performClick();

            Intent signIn = shadowOf(app).getNextStartedActivity();
            assertEquals(AtpAuthActivity.class.getName(), signIn.getComponent().getClassName());
            assertEquals("op1", signIn.getStringExtra("lastSelectedOpco"));
            assertTrue(activity.isFinishing());
        } finally {
            config.resetConfiguration();
        }
    }

    @Test
    public void whatsNewShowsItsPanelThenGoesOn() {
        WhatsNewActivity activity = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.whats_new_title);
        assertEquals("Your backup at a glance", title.getText().toString());

        activity.findViewById(R.id.ib).performClick();

        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
