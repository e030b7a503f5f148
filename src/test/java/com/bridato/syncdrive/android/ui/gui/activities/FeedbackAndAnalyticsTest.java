package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.instrumentation.DataCollectorImplementation;
import com.minonia.android.instrumentation.events.IEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 57, in-app feedback: enough good moments bring the rating prompt, and an answer stops it.
 * Job 56, analytics: the screens' and the prompt's events reach the analytics implementation.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndAnalyticsTest {

    @Test
    public void goodMomentsBringTheRatingPromptAndNoThanksEndsIt() {
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = screen.get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < 5; i++) {
            activity.appFeedback.reportSuccess("view_picture");
        }
        screen.pause().resume();

        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.dialog_button_negative).performClick();

        assertFalse(activity.appFeedback.shouldShowPrompt());
        assertTrue(recorded(activity, "feedback", null));
        assertTrue(recorded(activity, "event", "InAppFeedbackPromptNoThanks"));
    }

    @Test
    public void theMainScreenIsRecordedAsVisited() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertTrue(recorded(activity, "page", "HomeScreen"));
    }

    /** Whether the app's analytics got an event of the category (and with the name or action). */
    private static boolean recorded(RootActivity activity, String category, String name) {
        DataCollectorImplementation analytics = ReflectionHelpers.getField(activity.mInstrumentationManager, "delegate");
        for (IEvent event : analytics.getEvents()) {
            if (category.equals(event.getCategory()) && (name == null || name.equals(event.getName())
                    || name.equals(event.getAttributes().get("action")))) {
                return true;
            }
        }
        return false;
    }
}
