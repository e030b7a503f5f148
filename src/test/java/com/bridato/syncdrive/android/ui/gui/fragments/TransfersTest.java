package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.DeviceMedia;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Stream;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Transfers after the launcher's start and sign-in. The manual upload from each list's
 * own menu: a document from the documents list, a photo from the photos list and a song from the
 * music list (from the device's album), each picked among the device's own files, reach the user's
 * cloud with their bytes; a document uploaded from All files lands in the folder shown. The lists
 * show the uploads beside the files they held: the documents list on screen and opened
 * again, and All files' folder.
 * The transfer status: a download's notification opens its status, which shows it and
 * cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void start() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    @After
    public void stop() {
        server.getStore().slow = false;
        server.stop();
    }

    @Test
    public void documentsPhotosAndSongsPickedFromTheListsMenusReachTheCloud() throws Exception {
        CloudUser.upload(server, "/Work/plan.txt", "text/plain", new byte[] {4});
        host.startToMainScreen();
        // The device's files, new since the first-run backup: a document in its storage, a photo
        // and a song in its media store.
        deviceFile("Documents/report.pdf", 3, null, null);
        deviceFile("DCIM/photo.jpg", 1234, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        deviceFile("Music/tune.mp3", 777, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg");

        host.tapDrawerItem(R.string.jg);
        host.tapMenuItem(host.front().getString(R.string.menu_upload_documents));
        assertTrue(host.runUntil(() -> host.texts(host.front()).contains("report.pdf")));
        host.tapText("report.pdf");
        host.tapText("Upload");
        assertTrue(host.runUntil(() -> uploaded(server, "report.pdf", 3)));
        // The list on screen shows it beside the document it held (the vault's copy syncs).
        assertTrue(host.runUntil(() -> host.scrolledTexts().containsAll(Arrays.asList("report.pdf", "plan.txt"))));

        // All files' own upload puts the picked document in the folder shown: the root, then Work.
        // Back from there through All files to the documents list, which opens the drawer.
        deviceFile("Documents/minutes.txt", 5, null, null);
        host.tapDrawerItem(R.string.je);
        host.tapText("SyncDrive");
        for (String folder : new String[] {"", "Work"}) {
            if (!folder.isEmpty()) {
                host.tapText(folder);
            }
            host.tapMenuItem(host.front().getString(R.string.menu_upload));
            host.tapDialogItem(2);
            assertTrue(host.runUntil(() -> host.texts(host.front()).contains("minutes.txt")));
            host.tapText("minutes.txt");
            host.tapText("Upload");
            String path = (folder.isEmpty() ? "" : "/" + folder) + "/minutes.txt";
            assertTrue(path, host.runUntil(() -> server.getStore().get(AppHost.USER, "SyncDrive", path) != null
                    && Arrays.equals(content(5), server.getStore().get(AppHost.USER, "SyncDrive", path).content)));
        }
        assertTrue(host.runUntil(() -> host.scrolledTexts().containsAll(Arrays.asList("minutes.txt", "plan.txt"))));
        for (int i = 0; i < 3; i++) {
            host.pressBack();
        }
        // The documents list opened again shows the uploads too.
        host.tapDrawerItem(R.string.jg);
        assertTrue(host.runUntil(() -> host.scrolledTexts().containsAll(Arrays.asList("report.pdf", "minutes.txt", "plan.txt"))));

        host.tapDrawerItem(R.string.jn);
        Activity photos = host.tapMenuItem(host.front().getString(R.string.menu_upload));
        AbsListView grid = (AbsListView) photos.findViewById(R.id.fi);
        assertTrue(host.runUntil(() -> grid.getCount() == 1));
        host.tapItem(0);
        host.tapText("Upload");
        assertTrue(host.runUntil(() -> uploaded(server, "photo.jpg", 1234)));

        // The music list's songs page, its menu's upload, the picker's albums page and the song's album.
        ContentValues album = new ContentValues();
        album.put(MediaStore.Audio.AudioColumns.ALBUM, "Green");
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, album, null, null);
        host.tapDrawerItem(R.string.jl);
        host.swipeTo(2);
        host.tapMenuItem(host.front().getString(R.string.menu_upload));
        host.swipeTo(1);
        assertTrue(host.runUntil(() -> host.texts(host.front()).contains("Green")));
        host.tapText("Green");
        assertTrue(host.runUntil(() -> host.texts(host.front()).contains("tune.mp3")));
        host.tapText("tune.mp3");
        host.tapText("Upload");
        assertTrue(host.runUntil(() -> uploaded(server, "tune.mp3", 777)));
    }

    @Test
    public void theDownloadsNotificationOpensItsStatusWhichCancelsIt() throws Exception {
        CloudUser.upload(server, "/Documents/plan.pdf", "application/pdf", content(100000));
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jg);
        // The link is slow: the download takes a while.
        server.getStore().slow = true;
        host.longPressText("plan.pdf");
        host.tapSelectionItem(R.id.cU);
        assertTrue(host.runUntil(() -> statusNotification() != null));

        Activity status = host.tapNotification(statusNotification());
        assertTrue(host.screens.toString(), status instanceof UploadDownloadStatusActivity);
        // The download, its progress (a percent) and its size, and the cancel.
        String shown = host.texts(status).toString();
        assertTrue(shown, shown.matches(".*\\d+%.*") && shown.contains("0.1 MB"));
        host.tapText(status.getString(R.string.status_cancel_download));
        server.getStore().slow = false;
        host.settle();
        File storage = Environment.getExternalStorageDirectory().getParentFile();
        try (Stream<java.nio.file.Path> files = Files.walk(storage.toPath())) {
            assertFalse(files.anyMatch(file -> file.endsWith("plan.pdf")));
        }
    }

    /** The notification whose tap opens the download's status. */
    private Notification statusNotification() {
        for (Notification notification : host.notifications()) {
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            if (tap.getAction() != null && tap.getAction().endsWith(".intent.action.DOWNLOAD_STATUS")) {
                return notification;
            }
        }
        return null;
    }

    /** A file of the device of that many bytes (each its index), and its media store row. */
    private static void deviceFile(String path, int size, Uri mediaStore, String type) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content(size));
        if (mediaStore != null) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.SIZE, (long) size);
            row.put(MediaStore.MediaColumns.MIME_TYPE, type);
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, 2000L);
            RuntimeEnvironment.getApplication().getContentResolver().insert(mediaStore, row);
        }
    }

    /** A file's bytes, that many (each its index). */
    public static byte[] content(int size) {
        byte[] content = new byte[size];
        for (int i = 0; i < size; i++) {
            content[i] = (byte) i;
        }
        return content;
    }

    /** Whether the user's cloud holds a file of that name with those bytes. */
    public static boolean uploaded(StandInServer server, String name, int size) {
        Store store = server.getStore();
        synchronized (store) {
            for (Store.Node node : store.nodesOf(AppHost.USER).values()) {
                if (name.equals(node.getName()) && Arrays.equals(content(size), node.content)) {
                    return true;
                }
            }
        }
        return false;
    }
}
