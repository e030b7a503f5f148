package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The actions on a listed cloud file: delete (job 22).
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser();
        cloud.upload("/Documents/notes.txt", "text/plain", new byte[]{4});
        cloud.upload("/Documents/plan.pdf", "application/pdf", new byte[]{7});
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void deletingADocumentRemovesItFromTheCloud() throws Exception {
        GridListViewPager activity = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "DOCUMENT").putExtra("page_index", 0));
        AbstractDataFragment<?> fragment = activity.fragmentAdapter.getCurrentFragment();
        List<DescriptionItem> items = BrowseScreensTest.items((AbsListView) fragment.getView().findViewById(R.id.hO), 2);

        fragment.handleMenuItem(new RoboMenuItem(R.id.context_delete), items.get(0), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        for (int i = 0; i < 1000 && cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Documents/notes.txt") != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Documents/notes.txt"));
        assertNotNull(cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Documents/plan.pdf"));
    }
}
