package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The navigation drawer of the main screen after the launcher's start and sign-in: the home
 * button opens it, it lists its entries and each opens its screen, from the home screen and from the
 * screens it opened; back leaves such a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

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
    public void eachEntryOpensItsScreen() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        int[] entries = {R.string.jn, R.string.jl, R.string.jg, R.string.je, R.string.jf, R.string.jp, R.string.jq,
                R.string.jo, R.string.jh};
        String[] screens = {"GridListViewPager GALLERY", "MusicViewPager", "GridListViewPager DOCUMENT",
                "ListActivity REPOSITORY", "ItemsBackupScreenActivity CONTACTS", "GridListViewPager SHARE", "ToolsActivity",
                "NabSettingsActivity", "HelpActivity"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i], screen(host.tapDrawerItem(entries[i])));
            assertEquals("MainMenuActivity", screen(host.pressBack()));
        }
        // From a screen the drawer opened, which closes as the next opens.
        host.tapDrawerItem(R.string.jn);
        assertEquals("GridListViewPager DOCUMENT", screen(host.tapDrawerItem(R.string.jg)));
        assertEquals("MainMenuActivity", screen(host.tapDrawerItem(R.string.ji)));
        assertEquals("UpgradeActivity", screen(host.tapDrawerItem(R.string.jm)));
    }

    /** The screen's class and the kind of list it shows. */
    private static String screen(Activity activity) {
        String type = activity.getIntent().getStringExtra("adapter_type");
        return activity.getClass().getSimpleName() + (type == null ? "" : " " + type);
    }
}
