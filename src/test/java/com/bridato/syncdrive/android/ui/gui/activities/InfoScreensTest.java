/*
 * Signs in against a StandInServer, then opens help from the drawer and the terms and privacy
 * pages from About in the settings. loadedPage waits until the front screen's shown WebView has a
 * loaded URL, compares it with the address under PAGES, and fetches it to prove the server answers
 * with HTML. Each page is left with pressBack, so the next tap happens on the screen before it.
 * The licenses screen's texts are then checked through AppHost.assertPlainWords.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.server.StandInServer;

/**
 * After the start, help opens from the drawer, and the terms and the privacy policy from
 * about in the settings; each shows the page the configuration names, which the stand-in serves.
 * About's app version reads in words.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The expected prefix of each loaded address. It is compared as a whole string, so scheme,
     * host, port and path must all match.
     */
    public static final String PAGES = "http://127.0.0.1:8089/pages/";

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
    public void helpTermsAndPrivacyShowTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost();
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jh);
        assertEquals(PAGES + "help.html", loadedPage(host));
        host.pressBack();

        host.tapDrawerItem(R.string.jo);
        // Entry 4 of settings_items is the one expected to open AboutActivity. tapText returns the
        // screen the tap opened.
        assertEquals(AboutActivity.class, host.tapText(app.getResources().getStringArray(R.array.settings_items)[4]).getClass());
        host.tapText(app.getString(R.string.about_terms));
        assertEquals(PAGES + "terms.html", loadedPage(host));
        host.pressBack();
        host.tapText(app.getString(R.string.about_privacy));
        assertEquals(PAGES + "privacy.html", loadedPage(host));
        host.pressBack();
        AppHost.assertPlainWords(host.texts(host.tapText(app.getString(R.string.about_licenses))));
    }

    /** The address the front screen's web view loaded, once the stand-in was seen to serve a page there. */
    public static String loadedPage(AppHost host) throws Exception {
        // Settles up to 50 times while waiting for a load before failing with the front screen
        // named.
        for (int i = 0; i < 50; i++) {
            WebView web = find(host.front().getWindow().getDecorView());
            // Keeps settling while no shown WebView has a URL yet.
            if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
                String url = shadowOf(web).getLastLoadedUrl();
                HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
                // Also fetches the URL, so the check covers the server serving the page and not
                // only the app asking for it.
                assertEquals(url, 200, page.getResponseCode());
                try (InputStream in = page.getInputStream()) {
                    assertTrue(url, new String(in.readAllBytes(), "UTF-8").startsWith("<html>"));
                }
                return url;
            }
            host.settle();
        }
        throw new AssertionError("no page loaded on " + host.front());
    }

    private static WebView find(View view) {
        // Searches depth first and returns the first WebView that is shown. Hidden ones are passed
        // over.
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
