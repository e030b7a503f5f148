package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.CloudSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Groupspaces (job 33): one made on the create screen, with a member typed in, is kept by the
 * stand-in's cloud share service with that member.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupspaceScreensTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser();
        ShareScreensTest.signInTheCloudSdk(cloud);
    }

    @After
    public void stop() throws Exception {
        CloudSDK.closeInstance();
        cloud.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGroupspaceMadeWithAMemberIsKeptByTheService() throws Exception {
        GroupspaceCreateActivity screen = Robolectric.buildActivity(GroupspaceCreateActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.fy)).setText("Family");
        ((EditText) screen.findViewById(R.id.fv)).setText("bob@example.com");
        shadowOf(screen).clickMenuItem(R.id.ia);
        ShareScreensTest.settle();

        assertEquals(1, cloud.server.getStore().area("groupspaces").size());
        Map<String, Object> family = (Map<String, Object>) cloud.server.getStore().area("groupspaces").values().iterator().next();
        assertEquals("Family", family.get("name"));
        assertEquals("bob@example.com", ((List<Map<String, Object>>) family.get("members")).get(0).get("email"));
        assertTrue(screen.isFinishing());
    }
}
