package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The browse screens, reached after the launcher's start and sign-in from the drawer, list what
 * the user's cloud holds with the vault cache on, as the app ships: photos and videos,
 * documents, all files and folders and a search from the menu. The
 * screen is drawn as a device draws it (a folder's rows below the row of the folder above).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.SearchDialog.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseScreensTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void photosAndVideosOpenOnTheirMonthsAndAMonthOnItsFiles() throws Exception {
        CloudUser.upload(server, "/Pictures/beach.jpg", "image/jpeg", new byte[] {1, 2, 3});
        CloudUser.upload(server, "/Pictures/clip.mp4", "video/mp4", new byte[] {5, 6});
        CloudUser.upload(server, "/Pictures/snow.jpg", "image/jpeg", new byte[] {8});
        CloudUser.upload(server, "/Documents/notes.txt", "text/plain", new byte[] {4});
        server.getStore().get(AppHost.USER, "SyncDrive", "/Pictures/snow.jpg").lastModified -= 40L * 24 * 3600 * 1000;
        host.startToMainScreen();
        // The drawer's entry opens them month by month, newest first: this month's two files,
        // then the picture of 40 days ago.
        host.tapDrawerItem(R.string.jn);
        List<DescriptionItem> months = items(host, 2);
        assertEquals(2, months.get(0).getNumberOfElements());
        assertEquals(1, months.get(1).getNumberOfElements());
        assertTrue(host.tapItem(0) instanceof GridActivity);
        assertEquals("[beach.jpg, clip.mp4]", sortedNames(items(host, 2), true));
    }

    @Test
    public void documentsListEveryDocumentNewestFirstPageAfterPage() throws Exception {
        // More documents than the shipped page (50) holds, each a second older than the one before.
        List<String> documents = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            documents.add(String.format("doc%02d.txt", i));
            CloudUser.upload(server, "/Documents/" + documents.get(i), "text/plain", new byte[] {4});
            server.getStore().get(AppHost.USER, "SyncDrive", "/Documents/" + documents.get(i)).lastModified -= i * 1000L;
        }
        CloudUser.upload(server, "/Pictures/beach.jpg", "image/jpeg", new byte[] {1, 2, 3});
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jg);
        // Newest first, each once.
        assertEquals(documents.toString(), names(items(host, 52)));
        // The upload pickers' button row is no part of a cloud list.
        assertFalse(host.texts(host.front()).contains(host.front().getString(R.string.upload_button_text)));
    }

    @Test
    public void allFilesGoFromTheRepositoryIntoFoldersAndBack() throws Exception {
        CloudUser.upload(server, "/Work/plan.txt", "text/plain", new byte[] {4});
        CloudUser.upload(server, "/Work/Reports/budget-2027.pdf", "application/pdf", new byte[] {7});
        host.startToMainScreen();
        host.tapDrawerItem(R.string.je);
        host.tapText("SyncDrive");
        host.tapText("Work");
        assertEquals("[Reports, plan.txt]", names(items(host, 2)));
        host.tapText("Reports");
        assertEquals("[budget-2027.pdf]", names(items(host, 1)));
        // The row above the folder's files leads back to the folder that holds it.
        host.tapText("Work");
        assertEquals("[Reports, plan.txt]", names(items(host, 2)));
    }

    @Test
    public void aSearchFromTheMenuFindsTheFilesWhoseNamesHoldTheText() throws Exception {
        CloudUser.upload(server, "/Work/Reports/budget-2027.pdf", "application/pdf", new byte[] {7});
        CloudUser.upload(server, "/Work/harbor-2027.txt", "text/plain", new byte[] {4});
        CloudUser.upload(server, "/Work/plan.txt", "text/plain", new byte[] {4});
        CloudUser.upload(server, "/Pictures/harbor-dawn.png", "image/png", new byte[] {1, 2});
        CloudUser.upload(server, "/Pictures/dune.png", "image/png", new byte[] {3});
        host.startToMainScreen();
        // The drawer's photos and videos open on their months, whose search finds pictures and videos.
        host.tapDrawerItem(R.string.jn);
        tapShownMenuItem(host, R.id.menu_search);
        host.search("harbor");
        assertEquals("[harbor-dawn.png]", names(items(host, 1)));
        host.pressBack();
        // The documents' search finds documents alone.
        host.tapDrawerItem(R.string.jg);
        tapShownMenuItem(host, R.id.menu_search);
        host.search("harbor");
        assertEquals("[harbor-2027.txt]", names(items(host, 1)));
        host.pressBack();
        host.tapDrawerItem(R.string.je);
        host.tapText("SyncDrive");
        host.tapText("Work");
        // Two letters are too few to search for.
        tapShownMenuItem(host, R.id.menu_search);
        Activity warning = host.search("bu");
        assertTrue(warning instanceof WarningActivity);
        assertTrue(host.texts(warning).contains(warning.getString(R.string.search_query_too_short_title)));
        host.tapText(warning.getString(R.string.ok));
        tapShownMenuItem(host, R.id.menu_search);
        host.search("2027");
        assertEquals("[budget-2027.pdf, harbor-2027.txt]", sortedNames(items(host, 2), true));
    }

    /** Taps the menu item, which the front screen's action bar must offer (in the bar or its overflow). */
    static void tapShownMenuItem(AppHost host, int id) throws Exception {
        Activity screen = host.front();
        assertTrue("the action bar of " + screen + " offers no " + screen.getResources().getResourceEntryName(id),
                offers(screen.getWindow().getDecorView(), id));
        host.tapMenuItem(id);
    }

    static boolean offers(View view, int id) {
        if (view instanceof android.support.v7.widget.ActionMenuView && view.isShown()) {
            android.view.MenuItem item = ((android.support.v7.widget.ActionMenuView) view).getMenu().findItem(id);
            return item != null && item.isVisible();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (offers(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the app run until the list the front screen shows holds count items; gives its items. */
    static List<DescriptionItem> items(AppHost host, int count) throws Exception {
        List<DescriptionItem> items = new ArrayList<>();
        for (int i = 0; i < 300 && items.size() < count; i++) {
            host.settle();
            items.clear();
            AbsListView list = shownList(host.front().getWindow().getDecorView());
            for (int p = 0; list != null && p < list.getCount(); p++) {
                Object item = list.getItemAtPosition(p);
                if (item instanceof DescriptionItem) {
                    items.add((DescriptionItem) item);
                }
            }
        }
        return items;
    }

    /** The list or grid on screen that holds items. */
    private static AbsListView shownList(View view) {
        if (view instanceof AbsListView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                && ((AbsListView) view).getCount() > 0) {
            return (AbsListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The items' names, in their order. */
    static String names(List<DescriptionItem> items) {
        return sortedNames(items, false);
    }

    static String sortedNames(List<DescriptionItem> items, boolean sorted) {
        List<String> names = new ArrayList<>();
        for (DescriptionItem item : items) {
            names.add(item.getFileName());
        }
        if (sorted) {
            java.util.Collections.sort(names);
        }
        return names.toString();
    }

    /** Opens a screen by intent (for other jobs' tests that don't go the user's way yet). */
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
}
