/*
 * Signs in against a StandInServer that holds a two-byte notes.txt, and opens the drawer item's
 * list before each test. One test opens the details screen from the selection bar and reads its
 * rows. The other marks the document and checks the server store's attribute and the pager's
 * second page.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StandInServer;

/**
 * A document's details and marking it as a favourite, from the selection bar of
 * the documents list that the drawer opens after the launcher's start and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDetailsTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void start() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        // Two bytes, so the details screen shows the size as "2 B".
        CloudUser.upload(server, "/Documents/notes.txt", "text/plain", new byte[]{4, 5});
        host.startToMainScreen();
        // Done during setup, so each test begins on this list. The favorite test casts
        // host.front() to GridListViewPager because of this.
        host.tapDrawerItem(R.string.jg);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void detailsShowTheDocumentsRows() throws Exception {
        host.longPressText("notes.txt");
        host.tapSelectionItem(R.id.context_info);
        assertTrue(host.runUntil(() -> host.front() instanceof DetailsActivity));
        List<String> texts = host.texts(host.front());
        // Titled with the file's name; each row shows its value (the size, the type).
        assertEquals("notes.txt", texts.get(0));
        // texts.toString() is the failure message, so a failed check prints every text shown.
        assertTrue(texts.toString(), texts.contains("2 B") && texts.contains("TXT"));
    }

    @Test
    public void favoriteMarksTheDocumentInTheCloudAndItsFavoritesPage() throws Exception {
        GridListViewPager documents = (GridListViewPager) host.front();
        host.longPressText("notes.txt");
        host.tapSelectionItem(R.id.cV);
        // "true".equals stays false while the attribute is missing, so runUntil keeps polling
        // until the server has stored it.
        assertTrue(host.runUntil(() -> "true".equals(
                server.getStore().get(AppHost.USER, "SyncDrive", "/Documents/notes.txt").attributes.get("favorite"))));
        host.swipeTo(1);
        assertTrue(host.runUntil(() -> AppHost.texts(documents.fragmentAdapter.getCurrentFragment().getView()).contains("notes.txt")));
    }
}
