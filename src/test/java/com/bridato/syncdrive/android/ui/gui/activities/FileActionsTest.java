/*
 * Drives the app under Robolectric against a local StandInServer that holds five small files for
 * one user, then acts on those files from the selection bar of a listed folder. Before each test,
 * start() brings the server up, registers the password, uploads the files and signs in to the main
 * screen. After each test, stop() shuts the server down. Each test taps through AppHost and waits
 * with runUntil for work done in the background. It then checks the result in the server's store,
 * on the device's storage, or in the screens shown.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/**
 * The selection bar's actions on a listed cloud file after the launcher's start and sign-in:
 * download and delete of two documents and of a folder, and a picture and two
 * documents made available offline, which the viewer and the documents list show with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    /** A picture 40 pixels wide, 30 high. */
    private static final byte[] PICTURE = picture();

    /**
     * Made anew for each test in start(). It stays null if start() throws before assigning it,
     * which stop() allows for.
     */
    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void start() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        // Registers the credentials that AppHost signs in with, so this must run before
        // startToMainScreen.
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        // Each upload has different bytes ({4}, {7, 8}, {5}, the PNG, {9}), so findContent can
        // tell the copies on the device apart by content alone.
        CloudUser.upload(server, "/Documents/notes.txt", "text/plain", new byte[]{4});
        CloudUser.upload(server, "/Documents/plan.pdf", "application/pdf", new byte[]{7, 8});
        CloudUser.upload(server, "/Documents/draft.txt", "text/plain", new byte[]{5});
        CloudUser.upload(server, "/Pictures/beach.png", "image/png", PICTURE);
        CloudUser.upload(server, "/Work/budget.txt", "text/plain", new byte[]{9});
        host.startToMainScreen();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void downloadSavesTheDocumentOnTheDevice() throws Exception {
        host.tapDrawerItem(R.string.jg);
        host.longPressText("plan.pdf");
        host.tapSelectionItem(R.id.cU);
        // Searches the whole tree above the external storage directory, so the test does not
        // depend on which subfolder the app writes to.
        File storage = Environment.getExternalStorageDirectory().getParentFile();
        // find skips empty files, so a file that has been created but not yet written does not end
        // the wait early.
        assertTrue(host.runUntil(() -> find(storage, "plan.pdf") != null));
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(find(storage, "plan.pdf").toPath()));
    }

    @Test
    public void deleteRemovesTheDocumentsFromTheCloudAndTheOpenList() throws Exception {
        // Two documents selected: one confirmation for both, and both go.
        host.tapDrawerItem(R.string.jg);
        // The long press starts the selection, and the plain tap that follows adds draft.txt to
        // it.
        host.longPressText("plan.pdf");
        host.tapText("draft.txt");
        host.tapSelectionItem(R.id.context_delete);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete the selected items from your cloud?"));
        host.tapDialogText("Delete");
        // The store returns null for a path once it is gone. Both paths are checked in one
        // condition, so the wait lasts until both deletions have reached the server.
        assertTrue(host.runUntil(() -> server.getStore().get(AppHost.USER, "SyncDrive", "/Documents/plan.pdf") == null
                && server.getStore().get(AppHost.USER, "SyncDrive", "/Documents/draft.txt") == null));
        // The list, loaded again, keeps the other document.
        assertTrue(host.runUntil(() -> !host.texts(host.front()).contains("plan.pdf") && !host.texts(host.front()).contains("draft.txt")
                && host.texts(host.front()).contains("notes.txt")));
        // notes.txt was not selected, so it must still be in the cloud.
        assertNotNull(server.getStore().get(AppHost.USER, "SyncDrive", "/Documents/notes.txt"));

        // A folder alone, reached through All files, goes with its files.
        host.tapDrawerItem(R.string.je);
        host.tapText("SyncDrive");
        host.longPressText("Work");
        host.tapSelectionItem(R.id.context_delete);
        // Confirms through the dialog's positive button view rather than by its label.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // The file inside the folder is checked, since deleting the folder must take its contents
        // with it.
        assertTrue(host.runUntil(() -> server.getStore().get(AppHost.USER, "SyncDrive", "/Work/budget.txt") == null));
        assertTrue(host.runUntil(() -> !host.texts(host.front()).contains("Work")));
    }

    @Test
    public void aPictureAndDocumentsMadeAvailableOfflineOpenWithNoNetwork() throws Exception {
        host.tapDrawerItem(R.string.jg);
        host.longPressText("plan.pdf");
        host.tapText("draft.txt");
        host.tapSelectionItem(R.id.cY);
        // tapDrawerItem returns the screen it opens. Its fragmentAdapter gives the page shown,
        // whose grid is read below.
        GridListViewPager photos = (GridListViewPager) host.tapDrawerItem(R.string.jn);
        host.swipeTo(0);
        AbsListView grid = (AbsListView) photos.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.fi);
        // Only one picture was uploaded, so a count of 1 means the grid has loaded.
        assertTrue(host.runUntil(() -> grid.getCount() == 1));
        host.longPressItem(0);
        host.tapSelectionItem(R.id.cY);
        // The offline copies hold the files' bytes.
        File storage = Environment.getExternalStorageDirectory().getParentFile();
        // Matches by content, whatever names the offline copies get: the PNG, {7, 8} for plan.pdf
        // and {5} for draft.txt.
        assertTrue(host.runUntil(() -> findContent(storage, PICTURE) != null && findContent(storage, new byte[]{7, 8}) != null
                && findContent(storage, new byte[]{5}) != null));

        // With the device offline and the server no longer answering, everything that follows has
        // to come from the copies kept on the device.
        host.offline();
        server.stopAnswering();
        host.tapItem(0);
        assertTrue(host.runUntil(() -> host.front() instanceof PictureViewActivity
                && ((PictureViewActivity<?>) host.front()).imageViews[0].getDrawable() instanceof BitmapDrawable));
        // 40 is PICTURE's width, so this shows the viewer decoded the kept picture.
        assertEquals(40, ((BitmapDrawable) ((PictureViewActivity<?>) host.front()).imageViews[0].getDrawable()).getBitmap().getWidth());

        // The documents list, opened again, shows the device's copy of the cloud, and a reader app
        // opens a kept document.
        host.pressBack();
        host.tapDrawerItem(R.string.jg);
        assertTrue(host.runUntil(() -> host.scrolledTexts().containsAll(Arrays.asList("plan.pdf", "draft.txt"))));
        ComponentName reader = new ComponentName("org.example.reader", "org.example.reader.ReaderActivity");
        // Registers a reader activity for application/pdf so the VIEW intent for plan.pdf resolves
        // to some app. toOtherApps then records that intent.
        shadowOf(host.front().getPackageManager()).addActivityIfNotPresent(reader);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        shadowOf(host.front().getPackageManager()).addIntentFilterForActivity(reader, pdf);
        host.tapText("plan.pdf");
        assertTrue(host.runUntil(() -> !host.toOtherApps.isEmpty()));
        // The intent's data path points to a local file that holds the uploaded bytes.
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(new File(host.toOtherApps.get(0).getData().getPath()).toPath()));
    }

    /** A file of that content somewhere under the folder. */
    private static File findContent(File folder, byte[] content) {
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
            // The length check comes first, so only files of the right size are read. read returns
            // null on failure, and Arrays.equals then gives false.
            return files.map(java.nio.file.Path::toFile).filter(file -> file.isFile() && file.length() == content.length
                    && Arrays.equals(content, read(file))).findFirst().orElse(null);
        } catch (java.io.IOException | java.io.UncheckedIOException e) {
            return null; // a file went while the folder was read
        }
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** A file of that name, not empty, somewhere under the folder. */
    static File find(File folder, String name) {
        // listFiles returns null for a folder it cannot read, and the loop condition treats that
        // as empty.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Searches depth first and returns the first match. A file of the right name but
            // length 0 gives null, and the search goes on.
            File found = files[i].isDirectory() ? find(files[i], name) : name.equals(files[i].getName()) && files[i].length() > 0 ? files[i] : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static byte[] picture() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encodes a new 40 by 30 image as PNG on the JVM side, once, for the static field.
            ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            // The checked exception is rethrown unchecked because a static initializer cannot
            // throw it.
            throw new IllegalStateException(e);
        }
    }
}
