package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tools screen offers restoring the cloud's content (job 48). */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreenTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void restoreRowOpensTheRestoreScreen() {
        ToolsActivity activity = BrowseScreensTest.open(ToolsActivity.class, new Intent());
        ListView restore = (ListView) activity.findViewById(R.id.restore_list);
        restore.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getByteArrayExtra("cert_bytes"));
    }
}
