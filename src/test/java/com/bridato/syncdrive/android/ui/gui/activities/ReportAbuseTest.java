package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.containers.ShareItemReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Job 45: a picture shared with the user is reported as abusive, with the user's own reason, and
 * the report reaches the share on the cloud share service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAbuseTest {

    @Test
    public void reportWithOwnReasonReachesTheShare() throws Exception {
        StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("authentication", Context.MODE_PRIVATE).edit().putString("userId", "ann")
                    .putString("accessToken", server.getStore().issueAccessToken("ann")).commit();
            JSONObject share = new JSONObject().put("uid", "sh-1").put("owner", new JSONObject().put("uid", "bob"))
                    .put("members", new JSONArray().put(new JSONObject().put("uid", "ann")))
                    .put("resources", new JSONArray().put(new JSONObject().put("resourceId", "r1").put("name", "beach.jpg")
                            .put("type", "FILE").put("location", "/pics/beach.jpg")));
            server.getStore().area("shares").put("sh-1", share);

            Intent start = new Intent(app, ReportAbusiveContentScreenActivity.class)
                    .putExtra("share_item_dto", ShareItemReader.readShare(share).getResources().get(0));
            ReportAbusiveContentScreenActivity activity =
                    Robolectric.buildActivity(ReportAbusiveContentScreenActivity.class, start).setup().get();
            ((Spinner) activity.findViewById(R.id.lS)).setSelection(9);
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.jU)).setText("stolen photo");
            activity.findViewById(R.id.bH).performClick();

            JSONObject report = share.getJSONObject("abuseReport");
            assertEquals("other", report.getString("reason"));
            assertEquals("stolen photo", report.getString("customReason"));
            assertEquals("beach.jpg", report.getString("itemName"));
            assertEquals("ann", report.getString("by"));
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
