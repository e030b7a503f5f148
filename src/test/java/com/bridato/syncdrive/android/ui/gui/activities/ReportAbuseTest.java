package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Reporting abuse from the launcher's start: a picture Bob shared with the user, opened from the shares list
 * in the viewer, is reported as abusive from the viewer's menu with the user's own reason, and the
 * report reaches the share on the cloud share service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAbuseTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        // Bob needs a password too, because the upload and the share post both sign in as him.
        server.getStore().passwords.put(ShareScreensTest.BOB, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSharedPictureIsReportedFromTheViewerWithTheUsersOwnReason() throws Exception {
        String cake = ShareScreensTest.uploads(server, ShareScreensTest.BOB, "/Pictures/cake.png", "image/png", ViewerTest.picture(40, 30));
        // The share's resourceId is the id the upload returned, so the share points at the stored
        // picture.
        CloudUser.post(server, ShareScreensTest.BOB, "cs/user/" + ShareScreensTest.BOB + "/shares", "{\"resources\":[{\"resourceId\":\""
                + cake + "\",\"name\":\"cake.png\",\"type\":\"file\",\"subType\":\"image\"}],\"members\":[{\"email\":\""
                + AppHost.USER + "\"}]}");
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        host.tapText(ShareScreensTest.BOB);
        ReportAbusiveContentScreenActivity report = (ReportAbusiveContentScreenActivity) host.tapMenuItem("Report abuse");
        report.findViewById(R.id.lS).performClick();
        host.tapPopupItem("Other");
        ((EditText) report.findViewById(R.id.jU)).setText("stolen photo");
        // A sent report returns to the picture viewer.
        assertEquals(PictureViewActivity.class, host.tapText("Send report").getClass());

        // Only one share exists, so the first value in the shares area is the one that was
        // reported.
        JSONObject share = (JSONObject) server.getStore().area("shares").values().iterator().next();
        JSONObject abuse = share.getJSONObject("abuseReport");
        assertEquals("other", abuse.getString("reason"));
        assertEquals("stolen photo", abuse.getString("customReason"));
        assertEquals("cake.png", abuse.getString("itemName"));
        assertEquals(AppHost.USER, abuse.getString("by"));
    }
}
