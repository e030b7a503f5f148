package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sharing and the shares list, from the launcher's start and sign-in, with Bob
 * as the stand-in's second user.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    static final String BOB = "bob@example.com";
    static final String CAROL = "carol@example.com";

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
        assertEquals(screen.getString(R.string.invalid_email_or_phone), ShadowToast.getTextOfLatestToast());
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

    /** Puts the pictures into the user's (or Bob's) pictures and shares them with the member; gives the share's uid. */
    private String sharesPictures(String user, String member, String... names) throws Exception {
        StringBuilder resources = new StringBuilder();
        for (String name : names) {
            resources.append(resources.length() == 0 ? "" : ",").append("{\"resourceId\":\"")
                    .append(uploads(server, user, "/Pictures/" + name, "image/png", ViewerTest.picture(40, 30)))
                    .append("\",\"name\":\"").append(name).append("\",\"type\":\"file\",\"subType\":\"image\"}");
        }
        return new JSONObject(CloudUser.post(server, user, "cs/user/" + user + "/shares", "{\"resources\":[" + resources
                + "],\"members\":[{\"email\":\"" + member + "\"}]}")).getString("uid");
    }

    private String shareMembers(String uid) throws Exception {
        Object share = server.getStore().area("shares").get(uid);
        return share == null ? null : ((JSONObject) share).getJSONArray("members").toString();
    }

    /** The entries of the menu shown (a share's menu). */
    private static String menu() {
        ListView entries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gY);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < entries.getCount(); i++) {
            texts.add(entries.getItemAtPosition(i).toString());
        }
        return texts.toString();
    }

    @Test
    public void aShareBobMadeWithTheUserOpensFromTheSharesListWhichTheUserLeavesAndDeletesTheirOwn() throws Exception {
        String bobs = sharesPictures(BOB, AppHost.USER, "cake.png", "party.png");
        String own = sharesPictures(AppHost.USER, CAROL, "sea.png", "sky.png");
        // Carol shared three pictures with the user since, each in a share of its own: Bob's card is the list's last.
        for (String picture : new String[]{"sun.png", "moon.png", "star.png"}) {
            Thread.sleep(2);
            sharesPictures(CAROL, AppHost.USER, picture);
        }
        host.startToMainScreen();
        GridListViewPager shares = (GridListViewPager) host.tapDrawerItem(R.string.jp);
        host.swipeTo(1);
        RecyclerView cards = (RecyclerView) shares.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.share_recycler);
        cards.scrollBy(0, 2 * cards.getHeight());

        // Bob's share opens on its pictures, one of them in the viewer; back twice is the shares list where it was left.
        ShareActivity share = (ShareActivity) host.tapText(BOB);
        AbsListView list = (AbsListView) share.currentFragment.getView().findViewById(R.id.fi);
        assertEquals("[cake.png, party.png]", BrowseScreensTest.names(BrowseScreensTest.items(list, 2)));
        assertEquals(PictureViewActivity.class, host.tapItem(0).getClass());
        host.pressBack();
        assertEquals(shares, host.pressBack());
        assertTrue(host.texts(shares).contains(BOB));

        // Its menu: Download lands the share's first picture on the device, with Bob's bytes.
        host.longPressText(BOB);
        assertEquals("[Public link, Leave share, Save contacts, Download]", menu());
        host.tapDialogItem(3);
        File storage = Environment.getExternalStorageDirectory().getParentFile();
        assertTrue(host.screens.toString(), host.runUntil(() -> FileActionsTest.find(storage, "cake.png") != null));
        assertArrayEquals(server.getStore().get(BOB, "SyncDrive", "/Pictures/cake.png").content,
                Files.readAllBytes(FileActionsTest.find(storage, "cake.png").toPath()));
        // Public link, OK: the share's public link is on, which the app says.
        host.longPressText(BOB);
        host.tapDialogItem(0);
        host.tapDialogText("OK");
        assertTrue(host.runUntil(() -> shares.getString(R.string.share_enabled_toast).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("public", ((JSONObject) server.getStore().area("shares").get(bobs)).getString("visibility"));
        // Leaving asks first; Cancel keeps it, OK takes it off the list and off the user's shares.
        host.longPressText(BOB);
        host.tapDialogItem(1);
        host.tapDialogText("Cancel");
        assertTrue(host.texts(shares).contains(BOB) && shareMembers(bobs).contains(AppHost.USER));
        host.longPressText(BOB);
        host.tapDialogItem(1);
        host.tapDialogText("OK");
        assertTrue(host.runUntil(() -> !host.texts(shares).contains(BOB)));
        assertTrue(!shareMembers(bobs).contains(AppHost.USER));

        // The user's own share, on the "by me" page, opens on its share screen (to Carol); deleting it asks first, then deletes it.
        host.swipeTo(2);
        host.longPressText("2 items");
        assertEquals("[Open share, Delete share]", menu());
        share = (ShareActivity) host.tapDialogItem(0);
        assertTrue(host.texts(share).contains(CAROL));
        assertEquals(shares, host.pressBack());
        host.longPressText("2 items");
        host.tapDialogItem(1);
        host.tapDialogText("OK");
        assertTrue(host.runUntil(() -> !host.texts(shares).contains("2 items")));
        assertEquals(null, shareMembers(own));
    }
}
