package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.homescreen.containers.counts.Images;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.homescreen.HomeAdapterNavigator;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The browse screens list what the signed-in user's cloud holds: the gallery (job 10), documents
 * (job 11), all files and folders (job 12) and search results (job 14).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        cloud.upload("/Pictures/beach.jpg", "image/jpeg", new byte[]{1, 2, 3});
        cloud.upload("/Pictures/clip.mp4", "video/mp4", new byte[]{5, 6});
        cloud.upload("/Documents/notes.txt", "text/plain", new byte[]{4});
        cloud.upload("/Documents/plan.pdf", "application/pdf", new byte[]{7});
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void galleryShowsTheCloudsPicturesAndVideos() throws Exception {
        GridListViewPager activity = open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "GALLERY").putExtra("page_index", 0));
        List<DescriptionItem> items = items((AbsListView) activity.fragmentAdapter.getCurrentFragment().getView()
                .findViewById(R.id.fi), 2);
        // Newest first; each file is a picture or a video by its type.
        assertEquals("[clip.mp4, beach.jpg]", names(items));
        assertTrue(items.get(0) instanceof MovieDescriptionItem);
        assertTrue(items.get(1) instanceof PictureDescriptionItem);
    }

    @Test
    public void aHomeScreenIntervalOpensThatIntervalsPhotosAndVideos() throws Exception {
        cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Pictures/beach.jpg").lastModified -= 40L * 24 * 3600 * 1000;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeAdapterNavigator(null, null, home, null, null, null, null, null, null, null, null, null)
                .onClick(new Images(1, TimeInterval.month));
        GridListViewPager gallery = open(GridListViewPager.class, shadowOf(home).getNextStartedActivity());
        AbsListView list = (AbsListView) gallery.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.fi);
        // The month's files alone: the picture taken 40 days ago is left out.
        assertEquals("[clip.mp4]", names(items(list, 1)));
    }

    @Test
    public void theTimelineListsThePicturesMonthsAndATappedMonthItsPictures() throws Exception {
        cloud.upload("/Pictures/snow.jpg", "image/jpeg", new byte[]{8});
        cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Pictures/snow.jpg").lastModified -= 62L * 24 * 3600 * 1000;
        GridListViewPager activity = open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "PICTURE").putExtra("page_index", 1));
        AbsListView months = (AbsListView) activity.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.fi);
        List<DescriptionItem> listed = items(months, 2);
        // Newest month first, each with its one picture.
        assertEquals(2, listed.size());
        assertEquals(1, listed.get(1).getNumberOfElements());
        // A row names its month, the server's (UTC) month of the newest picture.
        java.text.SimpleDateFormat monthName = new java.text.SimpleDateFormat("MMMM yyyy");
        monthName.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        assertEquals(monthName.format(new java.util.Date()),
                ((TextView) months.getAdapter().getView(0, null, months).findViewById(R.id.row_title)).getText().toString());
        months.performItemClick(null, 1, 1);
        GridActivity month = open(GridActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        assertEquals("[snow.jpg]", names(items((AbsListView) month.dataFragment.getView().findViewById(R.id.fi), 1)));
    }

    @Test
    public void documentsListTheCloudsDocumentsByName() throws Exception {
        GridListViewPager activity = open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "DOCUMENT").putExtra("page_index", 0));
        AbsListView list = (AbsListView) activity.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.hO);
        assertEquals("[notes.txt, plan.pdf]", names(items(list, 2)));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("notes.txt", ((TextView) list.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
    }

    @Test
    public void allFilesBrowseTheRootFolders() throws Exception {
        AllFilesActivity activity = open(AllFilesActivity.class, new Intent()
                .putExtra("adapter_type", "ALL").putExtra("MODE", 1));
        List<DescriptionItem> items = items((AbsListView) activity.dataFragment.getView().findViewById(R.id.hO), 2);
        assertEquals("[Documents, Pictures]", names(items));
        assertTrue(items.get(0) instanceof FolderDescriptionItem);
    }

    @Test
    public void searchListsTheDocumentsWhoseNamesHoldTheText() throws Exception {
        Bundle appData = new Bundle();
        appData.putString("search_query_type", "DOCUMENT");
        appData.putInt("MODE", 1);
        appData.putBoolean("first_search", true);
        Activity search = open(SearchActivity.class, new Intent(Intent.ACTION_SEARCH)
                .putExtra("app_data", appData).putExtra(SearchManager.QUERY, "plan"));
        Intent results = shadowOf(search).getNextStartedActivityForResult().intent;
        ListActivity activity = open(ListActivity.class, results);
        assertEquals("[plan.pdf]", names(items((AbsListView) activity.dataFragment.getView().findViewById(R.id.hO), 1)));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // As on Android, the music service that a list screen's mini player binds hands it its binder.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicService.class),
                new android.content.ComponentName(app, MusicService.class), Robolectric.buildService(MusicService.class).create().get().onBind(null));
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits until the list holds count items and returns them. */
    static List<DescriptionItem> items(AbsListView list, int count) throws Exception {
        // The clock stands still while the background work runs, so the queries' timeouts hold.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getCount() < count); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<DescriptionItem> items = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add((DescriptionItem) list.getAdapter().getItem(i));
        }
        return items;
    }

    static String names(List<DescriptionItem> items) {
        List<String> names = new ArrayList<>();
        for (DescriptionItem item : items) {
            names.add(item.getFileName());
        }
        return names.toString();
    }
}
