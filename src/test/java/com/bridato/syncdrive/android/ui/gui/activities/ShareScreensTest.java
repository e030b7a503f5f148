package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.AbsListView;
import android.widget.EditText;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import standin.server.StandInServer;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Sharing (job 31) and the shares list (job 32), from the launcher's start and sign-in, with Bob
 * as the stand-in's second user.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    static final String BOB = "bob@example.com";

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        server.getStore().passwords.put(BOB, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Puts a file into the user's SyncDrive repository on the stand-in; gives its content token. */
    static String uploads(StandInServer server, String user, String path, String type, byte[] content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "dv/user/" + user
                + "/repository/SyncDrive/file/content?path=" + path).openConnection();
        c.setRequestMethod("PUT");
        c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(user) + "\" authVersion=\"1.0\"");
        c.setRequestProperty("Content-Type", type);
        c.setDoOutput(true);
        c.getOutputStream().write(content);
        assertEquals(201, c.getResponseCode());
        return server.getStore().get(user, "SyncDrive", path).contentToken;
    }

    /** Types into a field as a user does; a separator (",") ends an address. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** On the photos' month timeline: selects the month and picks Share, then the given entry. */
    private Activity shareTheMonth(String how) throws Exception {
        host.tapMenuItem(R.id.kE);
        host.tapText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(new Date()));
        host.tapText("Share");
        host.tapPopupItem(how);
        for (int i = 0; i < 50 && !(host.front() instanceof ShareActivity); i++) {
            host.settle();
        }
        return host.front();
    }

    @Test
    public void theMonthsPicturesAreSharedWithTwoPeopleAndByAPublicLinkThatOpensWithoutAToken() throws Exception {
        String beach = uploads(server, AppHost.USER, "/Pictures/beach.jpg", "image/jpeg", ViewerTest.picture(40, 30));
        uploads(server, AppHost.USER, "/Pictures/hill.jpg", "image/jpeg", ViewerTest.picture(30, 40));
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jn);

        // With people: two addresses are taken, one that is none is refused.
        ShareActivity screen = (ShareActivity) shareTheMonth("Share with people");
        type((EditText) screen.findViewById(R.id.eQ), BOB + ",carol@example.com,nobody,");
        assertEquals("Invalid email or phone", ShadowToast.getTextOfLatestToast());
        host.tapText("Share");
        Map<String, Object> shares = server.getStore().area("shares");
        JSONObject share = (JSONObject) shares.values().iterator().next();
        String members = share.getJSONArray("members").toString();
        assertTrue(members, members.contains(BOB) && members.contains("carol@example.com") && !members.contains("nobody"));
        assertEquals(2, share.getJSONArray("resources").length());

        // By a public link, which the app hands to another app; it opens without the user's token.
        shareTheMonth("Share with people");
        host.tapText("Public link");
        Intent send = host.toOtherApps.get(host.toOtherApps.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        HttpURLConnection page = (HttpURLConnection) new URL(send.getStringExtra(Intent.EXTRA_TEXT)).openConnection();
        String items = new String(IOUtils.toByteArray(page.getInputStream()), "UTF-8");
        assertTrue(items, items.contains("beach.jpg") && items.contains("hill.jpg"));
        HttpURLConnection picture = (HttpURLConnection) new URL(page.getURL(), items.replaceFirst("(?s).*href=\"([^\"]*" + beach + ")\".*", "$1"))
                .openConnection();
        assertEquals(40, BitmapFactory.decodeStream(picture.getInputStream()).getWidth());
    }

    @Test
    public void aShareBobMadeWithTheUserOpensFromTheSharesListOnItsPictures() throws Exception {
        String cake = uploads(server, BOB, "/Pictures/cake.png", "image/png", ViewerTest.picture(40, 30));
        String party = uploads(server, BOB, "/Pictures/party.png", "image/png", ViewerTest.picture(30, 40));
        CloudUser.post(server, BOB, "cs/user/" + BOB + "/shares", "{\"resources\":[{\"resourceId\":\"" + cake
                + "\",\"name\":\"cake.png\",\"type\":\"file\",\"subType\":\"image\"},{\"resourceId\":\"" + party
                + "\",\"name\":\"party.png\",\"type\":\"file\",\"subType\":\"image\"}],\"members\":[{\"email\":\"" + AppHost.USER + "\"}]}");
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        assertTrue(host.texts(host.front()).contains("2 items"));

        ShareActivity share = (ShareActivity) host.tapText(BOB);
        AbsListView list = (AbsListView) share.currentFragment.getView().findViewById(R.id.fi);
        assertEquals("[cake.png, party.png]", BrowseScreensTest.names(BrowseScreensTest.items(list, 2)));
    }
}
