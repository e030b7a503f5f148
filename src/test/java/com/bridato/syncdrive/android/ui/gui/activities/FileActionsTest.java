package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

/**
 * The selection bar's actions on a listed cloud file after the launcher's start and sign-in:
 * download (job 18) and delete (job 22) of a document.
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void start() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        CloudUser.put(server, "/Documents/notes.txt", "text/plain", new byte[]{4});
        CloudUser.put(server, "/Documents/plan.pdf", "application/pdf", new byte[]{7, 8});
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jg);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void downloadSavesTheDocumentOnTheDevice() throws Exception {
        host.longPressText("plan.pdf");
        host.tapSelectionItem(R.id.cU);
        File storage = Environment.getExternalStorageDirectory().getParentFile();
        assertTrue(host.runUntil(() -> find(storage, "plan.pdf") != null));
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(find(storage, "plan.pdf").toPath()));
    }

    @Test
    public void deleteRemovesTheDocumentFromTheCloudAndTheOpenList() throws Exception {
        host.longPressText("plan.pdf");
        host.tapSelectionItem(R.id.context_delete);
        // The confirmation's button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(host.runUntil(() -> server.getStore().get(AppHost.USER, "SyncDrive", "/Documents/plan.pdf") == null));
        assertTrue(host.runUntil(() -> !host.texts(host.front()).contains("plan.pdf")));
        assertNotNull(server.getStore().get(AppHost.USER, "SyncDrive", "/Documents/notes.txt"));
        assertTrue(host.texts(host.front()).contains("notes.txt"));
    }

    /** A file of that name, not empty, somewhere under the folder. */
    static File find(File folder, String name) {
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
