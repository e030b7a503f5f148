package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A listed cloud file's details (job 21) and marking it as a favourite (job 23).
 */
@RunWith(RobolectricTestRunner.class)
public class FileDetailsTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        cloud.upload("/Documents/notes.txt", "text/plain", new byte[]{4});
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void infoOpensTheDetailsOfTheFileFromTheCloud() throws Exception {
        GridListViewPager activity = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "DOCUMENT").putExtra("page_index", 0));
        AbstractDataFragment<?> fragment = activity.fragmentAdapter.getCurrentFragment();
        List<DescriptionItem> items = BrowseScreensTest.items((AbsListView) fragment.getView().findViewById(R.id.hO), 1);

        fragment.handleMenuItem(new RoboMenuItem(R.id.context_info), items.get(0), 0);
        Intent details = null;
        for (int i = 0; i < 1000 && details == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && DetailsActivity.class.getName().equals(started.getComponent().getClassName())) {
                details = started;
            }
            Thread.sleep(20);
        }
        assertEquals("notes.txt", details.getStringExtra("name"));
        List<String> values = new ArrayList<>();
        for (IconItem row : (List<IconItem>) details.getSerializableExtra("serializable_list_of_icon_items")) {
            values.add(row.getDescription());
        }
        assertTrue(values.toString(), values.contains("TXT"));
    }

    @Test
    public void markingAFileFavoriteMarksItInTheCloudAndTheList() throws Exception {
        GridListViewPager activity = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "DOCUMENT").putExtra("page_index", 0));
        AbstractDataFragment<?> fragment = activity.fragmentAdapter.getCurrentFragment();
        DescriptionItem notes = BrowseScreensTest.items((AbsListView) fragment.getView().findViewById(R.id.hO), 1).get(0);
        assertEquals(false, notes.isFavorite());

        // The list's own action factory, as its selection menu uses it.
        Field factory = DataViewFragment.class.getDeclaredField("mFavoriteFileActionFactory");
        factory.setAccessible(true);
        ((FavoriteFileActionFactory) factory.get(fragment)).create(activity, Collections.singletonList(notes), true).execute(BundleHelper.createBundle(true), null);
        for (int i = 0; i < 1000 && !notes.isFavorite(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("true", cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Documents/notes.txt").attributes.get("favorite"));
        GridListViewPager again = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "DOCUMENT").putExtra("page_index", 0));
        List<DescriptionItem> listed = BrowseScreensTest.items((AbsListView) again.fragmentAdapter.getCurrentFragment()
                .getView().findViewById(R.id.hO), 1);
        assertTrue(listed.get(0).isFavorite());
    }
}
