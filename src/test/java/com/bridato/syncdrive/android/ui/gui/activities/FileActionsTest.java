package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The actions on a listed cloud file: download (job 18) and delete (job 22).
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    private CloudUser cloud;
    private AbstractDataFragment<?> fragment;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().runningTheDeviceService();
        cloud.upload("/Documents/notes.txt", "text/plain", new byte[]{4});
        cloud.upload("/Documents/plan.pdf", "application/pdf", new byte[]{7});
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void aDownloadedDocumentLandsOnTheDevice() throws Exception {
        List<DescriptionItem> items = openDocuments();

        shadowOf(fragment.getActivity().getApplication()).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        fragment.handleMenuItem(new RoboMenuItem(R.id.context_download), items.get(1), 1);
        File landed = null;
        for (int i = 0; i < 1500 && landed == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            // Somewhere in the device's storage.
            landed = find(Environment.getExternalStorageDirectory().getParentFile(), "plan.pdf");
        }
        assertNotNull(landed);
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(landed.toPath()));
    }

    @Test
    public void deletingADocumentRemovesItFromTheCloud() throws Exception {
        List<DescriptionItem> items = openDocuments();

        fragment.handleMenuItem(new RoboMenuItem(R.id.context_delete), items.get(0), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        for (int i = 0; i < 1000 && cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Documents/notes.txt") != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Documents/notes.txt"));
        assertNotNull(cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Documents/plan.pdf"));
    }

    /** Opens the documents page of the browse screen and gives its two documents. */
    private List<DescriptionItem> openDocuments() throws Exception {
        GridListViewPager activity = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "DOCUMENT").putExtra("page_index", 0));
        fragment = activity.fragmentAdapter.getCurrentFragment();
        return BrowseScreensTest.items((AbsListView) fragment.getView().findViewById(R.id.hO), 2);
    }

    private static File find(File folder, String name) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File found = files[i].isDirectory() ? find(files[i], name) : name.equals(files[i].getName()) && files[i].length() > 0 ? files[i] : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
