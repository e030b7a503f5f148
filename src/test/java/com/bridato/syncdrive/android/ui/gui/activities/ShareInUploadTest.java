package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.TransfersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.server.StandInServer;

/**
 * Files shared from another app, after the launcher's start and sign-in: a photo sent
 * alone (ACTION_SEND) and a picture with a text sent together (ACTION_SEND_MULTIPLE) reach the
 * user's cloud with their bytes, and the documents list open beneath shows the shared document;
 * photos shared one after another each show on the gallery open beneath; a web link shared as text
 * reaches the cloud as a text file.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInUploadTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void filesSharedFromAnotherAppLandInTheCloud() throws Exception {
        CloudUser.upload(server, "/Work/plan.txt", "text/plain", new byte[] {4});
        AppHost host = new AppHost();
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jg);

        host.launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, deviceFile("DCIM/Camera/shared.jpg", 2048)));
        assertTrue(host.runUntil(() -> TransfersTest.uploaded(server, "shared.jpg", 2048)));

        host.launch(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                new ArrayList<>(Arrays.asList(deviceFile("Pictures/drawing.png", 300), deviceFile("Documents/list.txt", 5)))));
        assertTrue(host.runUntil(() -> TransfersTest.uploaded(server, "drawing.png", 300) && TransfersTest.uploaded(server, "list.txt", 5)));
        // Back in the app, its documents list shows the shared document beside the one it held.
        assertTrue(host.runUntil(() -> host.scrolledTexts().containsAll(Arrays.asList("list.txt", "plan.txt"))));
    }

    @Test
    public void photosSharedOneAfterAnotherShowOnTheGalleryOnScreen() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        GridListViewPager photos = (GridListViewPager) host.tapDrawerItem(R.string.jn);
        host.swipeTo(0);
        AbsListView grid = (AbsListView) photos.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.fi);
        for (int i = 1; i <= 4; i++) {
            host.launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, deviceFile("DCIM/Camera/shared" + i + ".jpg", 1000 + i)));
            int count = i;
            assertTrue(host.runUntil(() -> TransfersTest.uploaded(server, "shared" + count + ".jpg", 1000 + count)));
            assertTrue("photo " + i + " is not on the gallery", host.runUntil(() -> grid.getCount() == count));
        }
    }

    @Test
    public void aWebLinkSharedAsTextLandsInTheCloud() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        String link = "https://example.com/recipes/cake";

        host.launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link));
        assertTrue(host.runUntil(() -> {
            synchronized (server.getStore()) {
                return server.getStore().nodesOf(AppHost.USER).values().stream()
                        .anyMatch(node -> Arrays.equals(link.getBytes(), node.content));
            }
        }));
    }

    /** A file on the device's storage, of that many bytes (each its index). */
    private static Uri deviceFile(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), TransfersTest.content(size));
        return Uri.fromFile(file);
    }
}
