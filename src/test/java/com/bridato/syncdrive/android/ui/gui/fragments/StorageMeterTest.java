/*
 * Checks the main screen's storage meter and its upgrade link against a local server. Each test
 * gets its own server, started with the user's password stored before the app signs in and stopped
 * afterwards. The test puts one video in the user's cloud and starts the app to its main screen.
 * It then expects the usage line and, after a tap on the link, the upgrade page for that user.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.InfoScreensTest;
import com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * After the start, the main screen's storage meter shows what the user's cloud uses of its
 * quota; its link opens the upgrade page, asked of the stand-in for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageMeterTest {

    private StandInServer server;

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
    public void meterShowsTheUsageAndItsLinkOpensTheUpgradePage() throws Exception {
        // 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes, which the meter is expected to show as "3
        // MB".
        HomeScreenCountsTest.put(server, "/film.mp4", "video/mp4", 3 << 20);
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost();
        host.startToMainScreen();
        // The message is the list of texts on screen, so a failure shows what the meter showed
        // instead.
        assertTrue(host.texts(host.front()).toString(),
                host.texts(host.front()).contains(app.getString(R.string.storage_meter_usage, "3 MB", "5 GB", "0")));

        assertEquals(UpgradeActivity.class, host.tapText("Upgrade for more storage").getClass());
        String page = InfoScreensTest.loadedPage(host);
        // Only the prefix is compared, because the lang value that follows is not fixed by this
        // test.
        assertTrue(page, page.startsWith(InfoScreensTest.PAGES + "upgrade.html?user=" + AppHost.USER + "&lang="));
    }
}
