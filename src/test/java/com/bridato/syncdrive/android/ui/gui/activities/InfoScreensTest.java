package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The information pages: about (terms, privacy, version), help and the upgrade page.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static final String PAGES = "http://127.0.0.1:8089/pages/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutListsTermsPrivacyAndVersionAndOpensThePrivacyPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertEquals(PAGES + "privacy.html", loadedUrl(activity));
    }

    @Test
    public void helpShowsTheHelpPage() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(PAGES + "help.html", loadedUrl(activity));
    }

    @Test
    public void upgradePageIsAskedForTheSignedInUser() {
        app.getSharedPreferences("authentication", Context.MODE_PRIVATE).edit().putString("userName", "ann").commit();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        Intent start = new Intent(app, UpgradeActivity.class).putExtra("for_my_account", true);
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, start).setup().get();
        String url = loadedUrl(activity);
        assertTrue(url, url.startsWith(PAGES + "upgrade.html?user=ann&lang="));
        assertTrue(url, url.endsWith("&done=" + app.getPackageName() + "://" + WebViewFragment.closeViewKey));
    }

    /** The address the screen's web view loaded, once its background check has let it load. */
    private static String loadedUrl(Activity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = find(activity.getWindow().getDecorView(), WebView.class);
            if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
                return shadowOf(web).getLastLoadedUrl();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no page loaded");
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
