package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.instrumentation.DataCollectorImplementation;
import com.minonia.android.instrumentation.events.IEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * From the launcher's start: pictures viewed are good moments, and enough of them bring the rating
 * prompt when the user comes back to the list, whose "No thanks" ends it (in-app feedback);
 * the screens visited and the answer reach the app's analytics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackAndAnalyticsTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        // Five pictures, the newest the widest, each a minute older than the one before.
        for (int i = 0; i < 5; i++) {
            CloudUser.upload(server, "/Pictures/" + i + ".png", "image/png", ViewerTest.picture(50 - i, 10));
            server.getStore().get(AppHost.USER, "SyncDrive", "/Pictures/" + i + ".png").lastModified -= i * 60_000L;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void viewedPicturesBringTheRatingPromptWhoseNoThanksEndsItAndTheScreensReachAnalytics() throws Exception {
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jn);
        BrowseScreensTest.items(host, 1);
        host.tapItem(0);
        BrowseScreensTest.items(host, 5);
        PictureViewActivity<?> viewer = (PictureViewActivity<?>) host.tapItem(0);
        for (int i = 0; i < 5; i++) {
            ViewerTest.shown(viewer, 50 - i);
            host.swipeToNext();
        }
        RootActivity month = (RootActivity) host.pressBack();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        host.tapDialogText("No thanks");
        host.pressBack();
        assertTrue(ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
        assertTrue(recorded(month, "page", "HomeScreen") && recorded(month, "page", "PhotosScreen")
                && recorded(month, "page", "PhotoDetail"));
        assertTrue(recorded(month, "feedback", null) && recorded(month, "event", "InAppFeedbackPromptNoThanks"));
        assertFalse(recorded(month, "event", "InAppFeedbackPromptRateFiveStars"));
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
