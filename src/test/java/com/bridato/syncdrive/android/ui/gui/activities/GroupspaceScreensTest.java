package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.vallevel.api.DeviceContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import standin.server.StandInServer;

/**
 * Groupspaces, from the launcher's start and sign-in, with Bob as the stand-in's second
 * user: made on the create screen with a member and listed, its members managed, an invite sent,
 * the members' details shown, a photo of the device added, browsed and deleted, the groupspace deleted;
 * one of Bob's joined by a link and left; one of Bob's with the user as a member before the sign-in,
 * on the home screen of a large screen; one made with a contact picked in Android's contacts, asked
 * for by number or address; the details of one without members name its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupspaceScreensTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        server.getStore().passwords.put(ShareScreensTest.BOB, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The camera leaves a photo on the device, in its media store. */
    private static void takePhoto(String name) throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(ViewerTest.picture(20, 20));
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        row.put(MediaStore.MediaColumns.SIZE, photo.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, 2000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The groupspace of that name in the stand-in's store. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> groupspace(String name) {
        for (Object gs : server.getStore().area("groupspaces").values()) {
            if (name.equals(((Map<String, Object>) gs).get("name"))) {
                return (Map<String, Object>) gs;
            }
        }
        return null;
    }

    private String members(String name) {
        return String.valueOf(groupspace(name).get("members"));
    }

    @Test
    public void aGroupspaceFromCreateToDeleteAndOneOfBobsJoinedByALinkAndLeft() throws Exception {
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        takePhoto("lake.jpg");
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);

        // Made with Bob as a member, it is listed.
        Activity create = host.tapText("Create a groupspace");
        ((EditText) create.findViewById(R.id.fy)).setText("Book Club");
        ((EditText) create.findViewById(R.id.fv)).setText(ShareScreensTest.BOB);
        host.tapMenuItem(R.id.ia);
        assertTrue(host.texts(host.front()).contains("Book Club"));
        assertTrue(members("Book Club").contains(ShareScreensTest.BOB));

        // Its members are managed: Carol is added; then Dave is invited from the manage screen.
        host.longPressText("Book Club");
        ((EditText) host.tapText("Manage").findViewById(R.id.fv)).setText("carol@example.com");
        host.tapMenuItem(R.id.ia);
        assertTrue(members("Book Club").contains("carol@example.com"));
        host.longPressText("Book Club");
        ((EditText) host.tapText("Manage").findViewById(R.id.fv)).setText("erin@example.com,");
        host.settle(); // Erin, picked, is listed beside the members
        assertTrue(host.scrolledTexts().toString(), host.scrolledTexts().containsAll(Arrays.asList(ShareScreensTest.BOB, "erin@example.com")));
        Activity invite = host.tapMenuItem(R.id.gy);
        ((EditText) invite.findViewById(R.id.fv)).setText("dave@example.com,");
        ((EditText) invite.findViewById(R.id.r)).setText("Join us");
        host.tapText("Send");
        assertTrue(members("Book Club").contains("dave@example.com"));
        host.tapMenuItem(android.R.id.home);

        // A photo of the device is added from the groupspace's screen and listed there.
        host.tapText("Book Club");
        host.tapText("Add");
        Activity picker = host.tapText(host.texts(host.front()).get(1)); // the upload screen's first source, the photos
        AbsListView photos = (AbsListView) picker.findViewById(R.id.fi);
        assertEquals("[lake.jpg]", BrowseScreensTest.names(BrowseScreensTest.items(photos, 1)));
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        host.tapText("Upload");
        String bookClub = (String) groupspace("Book Club").get("repositoryId");
        for (int i = 0; i < 50 && server.getStore().get(AppHost.USER, bookClub, "/lake.jpg") == null; i++) {
            host.settle(); // the upload runs
        }
        host.tapMenuItem(android.R.id.home);
        for (int i = 0; i < 20 && !host.texts(host.front()).contains("lake.jpg"); i++) {
            host.settle(); // the groupspace's list loads
        }
        assertTrue(host.texts(host.front()).contains("lake.jpg"));
        host.longPressText("lake.jpg");
        host.tapSelectionItem(R.id.action_delete);
        host.tapDialogText("Delete");
        assertNull(server.getStore().get(AppHost.USER, bookClub, "/lake.jpg"));

        // The members' details name the owner, the user, and list the members.
        List<String> shown = host.texts(host.tapMenuItem(R.id.action_groupspace_members));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(AppHost.USER, ShareScreensTest.BOB, "carol@example.com", "dave@example.com")));
        host.tapMenuItem(android.R.id.home);
        host.tapMenuItem(android.R.id.home);

        // Deleted by its owner.
        host.longPressText("Book Club");
        host.tapText("Delete");
        host.tapDialogText("Confirm");
        assertNull(groupspace("Book Club"));

        // Bob's groupspace, joined by a link the user opens, is listed; the user leaves it.
        String trip = CloudUser.post(server, ShareScreensTest.BOB, "dv/user/" + ShareScreensTest.BOB + "/groupspace?name=Trip", null)
                .replaceFirst("(?s).*<repositoryId>(.*)</repositoryId>.*", "$1");
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(server.getBaseUrl() + "gs/" + trip + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.iB))));
        host.runUntil(GridListViewPager.class);
        assertTrue(members("Trip").contains(AppHost.USER));
        host.longPressText("Trip");
        host.tapText("Leave");
        host.tapDialogText("Confirm");
        assertFalse(members("Trip").contains(AppHost.USER));
    }

    /** The members' details of a groupspace with no members but its owner, the user, name the owner. */
    @Test
    public void theMembersDetailsOfAGroupspaceWithoutMembersNameItsOwner() throws Exception {
        CloudUser.post(server, AppHost.USER, "dv/user/" + AppHost.USER + "/groupspace?name=Solo", null);
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        host.tapText("Solo");
        List<String> shown = host.texts(host.tapMenuItem(R.id.action_groupspace_members));
        assertTrue(shown.toString(), shown.contains(AppHost.USER));
    }

    /**
     * A member of Bob's groupspace, which holds Bob's photo, signs in; on a large screen the home
     * screen lists the groupspace, which opens on the photo.
     */
    @Test
    @Config(qualifiers = "large")
    public void bobsGroupspaceShowsOnTheHomeScreenAfterTheSignIn() throws Exception {
        String bob = ShareScreensTest.BOB;
        String trip = CloudUser.post(server, bob, "dv/user/" + bob + "/groupspace?name=Trip", null)
                .replaceFirst("(?s).*<repositoryId>(.*)</repositoryId>.*", "$1");
        CloudUser.post(server, bob, "cs/user/" + bob + "/groupspaces/" + trip + "/members",
                "{\"members\":[{\"email\":\"" + AppHost.USER + "\"}]}");
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl() + "dv/user/" + bob + "/repository/" + trip
                + "/file/content?path=/map.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(bob) + "\" authVersion=\"1.0\"");
        put.setRequestProperty("Content-Type", "image/jpeg");
        put.setDoOutput(true);
        put.getOutputStream().write(ViewerTest.picture(20, 20));
        assertEquals(201, put.getResponseCode());

        host.startToMainScreen();
        assertFalse("an error came: " + host.screens, host.screens.contains(WarningActivity.class.getName()));
        RecyclerView home = (RecyclerView) host.front().findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && !host.texts(host.front()).contains("Trip"); i++) {
            host.settle();
            home.scrollToPosition(i % Math.max(home.getAdapter().getItemCount(), 1));
        }
        assertEquals(GroupspaceBrowsingActivity.class, host.tapText("Trip").getClass());
        for (int i = 0; i < 20 && !host.texts(host.front()).contains("map.jpg"); i++) {
            host.settle(); // the groupspace's list loads
        }
        assertTrue(host.texts(host.front()).toString(), host.texts(host.front()).contains("map.jpg"));
    }

    /**
     * On a device an hour behind UTC, Bob's groupspace, with the user as a member and changed an
     * hour ago, is listed as changed one (the singular of R.array.J) hour ago.
     */
    @Test
    public void aGroupspaceChangedAnHourAgoIsListedSoOnADeviceOutsideUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-01:00"));
        try {
            String bob = ShareScreensTest.BOB;
            String trip = CloudUser.post(server, bob, "dv/user/" + bob + "/groupspace?name=Trip", null)
                    .replaceFirst("(?s).*<repositoryId>(.*)</repositoryId>.*", "$1");
            CloudUser.post(server, bob, "cs/user/" + bob + "/groupspaces/" + trip + "/members",
                    "{\"members\":[{\"email\":\"" + AppHost.USER + "\"}]}");
            groupspace("Trip").put("lastModified", System.currentTimeMillis() - 3600000);
            host.startToMainScreen();
            host.tapDrawerItem(R.string.jp);
            assertTrue(host.texts(host.front()).toString(), host.texts(host.front()).contains("w J 2 ih"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The create screen's contacts button: Grace, picked in Android's contacts, is asked for by number or address. */
    @Test
    public void aContactPickedOnTheDeviceIsAskedForByNumberOrAddressAndJoinsByTheAddress() throws Exception {
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        Activity create = host.tapText("Create a groupspace");
        ((EditText) create.findViewById(R.id.fy)).setText("Chess");
        create.findViewById(R.id.D).performClick();
        host.settle();
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY)
                .add(null, "Grace Hopper", "5550100", "grace@example.com");
        shadowOf(host.front()).receiveResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1)));
        host.settle();
        host.tapDialogItem(1); // her address, after her number
        host.tapMenuItem(R.id.ia);
        assertTrue(members("Chess").contains("grace@example.com"));
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a row shows, one after another. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
