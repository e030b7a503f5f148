package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.cloudshare.ShareStateUpdateService;
import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.views.StatesRecyclerAdapterWrapper;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.PictureDescriptionItem;

import standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sharing (job 31): a picture shared from a screen goes through ShareActivity to the stand-in's
 * cloud share service. The shares list (job 32): what was shared with the user is asked for, and
 * the count of unviewed shares is reported to the screens; the user leaves a share from its row's menu;
 * a share with the user opens on its items.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        signInTheCloudSdk(cloud);
    }

    /** Points the share service at the stand-in and signs the cloud SDK in, as the sign-in screen does. */
    public static void signInTheCloudSdk(CloudUser cloud) throws Exception {
        signInTheCloudSdk(cloud.server);
    }

    public static void signInTheCloudSdk(StandInServer server) throws Exception {
        String cs = server.getBaseUrl() + "cs/";
        // The app's sign-in waits for no vault sync (job 52's), which only Android would run here.
        RuntimeEnvironment.getApplication().getSharedPreferences("api_config", 0).edit().putString("selectedShareServer", cs)
                .putString("csUrl", cs).putString("cloudShareServerUrl", cs).putString("vaultSyncEnabled", "false").commit();
        final CountDownLatch done = new CountDownLatch(1);
        CloudSDK.getInstance().getAuthenticationManager().authenticate(EAuthenticationKey.LOGIN, CloudUser.USER, "secret",
                new IAuthenticationManager.IAuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationInfo info) {
                        done.countDown();
                    }

                    @Override
                    public void onError(AuthenticationException e) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @After
    public void stop() throws Exception {
        CloudSDK.closeInstance();
        cloud.stop();
    }

    static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Shares a picture from a screen as the app does; returns the share screen that opens. */
    private static ShareActivity shareAPicture() {
        ShareActivity from = Robolectric.buildActivity(ShareActivity.class).setup().get();
        PictureDescriptionItem photo = new PictureDescriptionItem();
        photo.setContentToken("ct-beach");
        photo.setFileName("beach.jpg");
        from.mShareOptionsHelper.shareItem(from, photo);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, next).setup().get();
    }

    @Test
    public void aPictureSharedWithSomeoneIsKeptByTheShareService() throws Exception {
        ShareActivity screen = shareAPicture();

        AutoCompleteTextView recipient = (AutoCompleteTextView) screen.findViewById(R.id.eQ);
        recipient.setText("bob@example.com");
        recipient.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(screen.getSupportActionBar().getCustomView().isEnabled());
        screen.getSupportActionBar().getCustomView().performClick();
        settle();

        assertEquals(1, cloud.server.getStore().area("shares").size());
        JSONObject share = (JSONObject) cloud.server.getStore().area("shares").values().iterator().next();
        assertEquals("bob@example.com", share.getJSONArray("members").getJSONObject(0).getString("email"));
        assertEquals("ct-beach", share.getJSONArray("resources").getJSONObject(0).getString("resourceId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDocumentPickedThroughTheShareScreensAddDialogIsShared() throws Exception {
        cloud.upload("/Documents/notes.txt", "text/plain", new byte[]{4});
        ShareActivity screen = shareAPicture();
        screen.findViewById(R.id.o).performClick();
        SelectionDialog add = (SelectionDialog) ShadowDialog.getLatestDialog();
        // The last row of the add dialog is the documents picker.
        int documents = ((ListView) add.findViewById(R.id.gY)).getCount() - 1;
        add.onItemClick(null, new View(screen), documents, documents);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PickerDocumentsActivity.class.getName(), picker.intent.getComponent().getClassName());

        PickerDocumentsActivity pick = BrowseScreensTest.open(PickerDocumentsActivity.class, picker.intent);
        AbsListView list = (AbsListView) pick.dataFragment.getView().findViewById(R.id.hO);
        BrowseScreensTest.items(list, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Done closes the picker's selection mode and hands back what is checked.
        pick.findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(screen).receiveResult(picker.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        AutoCompleteTextView recipient = (AutoCompleteTextView) screen.findViewById(R.id.eQ);
        recipient.setText("bob@example.com");
        recipient.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        screen.getSupportActionBar().getCustomView().performClick();
        settle();
        JSONObject share = (JSONObject) cloud.server.getStore().area("shares").values().iterator().next();
        String resources = share.getJSONArray("resources").toString();
        assertTrue(resources, resources.contains("\"notes.txt\"") && resources.contains("ct-beach"));
    }

    @Test
    public void aPublicLinkToThePictureIsOfferedToOtherApps() throws Exception {
        ShareActivity screen = shareAPicture();
        screen.findViewById(R.id.iF).performClick();
        settle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        JSONObject share = (JSONObject) cloud.server.getStore().area("shares").values().iterator().next();
        assertEquals("public", share.getString("visibility"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/" + share.getString("uid")));
        assertTrue(screen.isFinishing());
    }

    /** Bob shares the resources (a JSON array) with the user on the stand-in. */
    private void bobShares(String resources) throws Exception {
        String bob = cloud.server.getStore().issueAccessToken("bob");
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.server.getBaseUrl() + "cs/user/bob/shares").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "NWB token=\"" + bob + "\" authVersion=\"1.0\"");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"resources\":" + resources + ",\"members\":[{\"email\":\"" + CloudUser.USER + "\"}]}")
                .getBytes("UTF-8"));
        assertEquals(201, c.getResponseCode());
    }

    /** Bob keeps a picture in his SyncDrive repository on the stand-in; returns its content token. */
    private String bobUploads(String path, byte[] content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.server.getBaseUrl() + "dv/user/bob/repository/SyncDrive/file/content?path="
                + path).openConnection();
        c.setRequestMethod("PUT");
        c.setRequestProperty("Authorization", "NWB token=\"" + cloud.server.getStore().issueAccessToken("bob") + "\" authVersion=\"1.0\"");
        c.setRequestProperty("Content-Type", "image/png");
        c.setDoOutput(true);
        c.getOutputStream().write(content);
        assertEquals(201, c.getResponseCode());
        return cloud.server.getStore().get("bob", "SyncDrive", path).contentToken;
    }

    @Test
    public void aShareOfPicturesWithTheUserOpensFromTheHomeScreenOnItsPicturesAndOneIsViewed() throws Exception {
        String cake = bobUploads("/Pictures/cake.png", ViewerTest.picture(40, 30));
        bobShares("[{\"resourceId\":\"" + cake + "\",\"name\":\"cake.png\",\"type\":\"file\",\"subType\":\"image\"},"
                + "{\"resourceId\":\"r2\",\"name\":\"party.png\",\"type\":\"file\",\"subType\":\"image\"}]");
        ShareActivity screen = openTheShareFromTheHomeScreen();
        AbsListView list = (AbsListView) screen.currentFragment.getView().findViewById(R.id.fi);
        List<DescriptionItem> pictures = BrowseScreensTest.items(list, 2);
        assertEquals("[cake.png, party.png]", BrowseScreensTest.names(pictures));
        assertTrue(pictures.get(0) instanceof PictureDescriptionItem);
        assertEquals(cake, pictures.get(0).getContentToken());
        assertEquals(screen.shareUid, pictures.get(0).getShareUid());

        // A tap on the cake opens the viewer on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.performItemClick(null, 0, 0);
        Intent viewer = null;
        for (int i = 0; i < 500 && viewer == null; i++) {
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            viewer = started != null && PictureViewActivity.class.getName().equals(started.intent.getComponent().getClassName())
                    ? started.intent : null;
            Thread.sleep(20);
        }
        // The viewer shows Bob's picture, fetched from the share.
        PictureViewActivity<?> activity = BrowseScreensTest.open(PictureViewActivity.class, viewer);
        assertEquals(30, ViewerTest.shown(activity, 40).getHeight());
    }

    /** Taps the home screen's row of the share with the user and opens the share screen that the tap starts. */
    private static ShareActivity openTheShareFromTheHomeScreen() throws Exception {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.recycler_view);
        int row = -1;
        for (int i = 0; i < 20 && row < 0; i++) {
            settle();
            for (int position = 0; position < home.getAdapter().getItemCount(); position++) {
                row = home.getAdapter().getItemViewType(position) == ContainerType.shares.ordinal() ? position : row;
            }
        }
        RecyclerView.ViewHolder share = home.getAdapter().createViewHolder(home, ContainerType.shares.ordinal());
        home.getAdapter().bindViewHolder(share, row);
        share.itemView.performClick();
        return Robolectric.buildActivity(ShareActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSharedFolderWithTheUserOpensOnTheFilesItHolds() throws Exception {
        bobUploads("/Trip/notes.txt", "notes".getBytes("UTF-8"));
        bobShares("[{\"resourceId\":\"f1\",\"name\":\"Trip\",\"type\":\"folder\",\"location\":\"/Trip\"}]");
        ShareActivity screen = openTheShareFromTheHomeScreen();
        assertEquals("FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME", screen.adapterType);
        AbsListView list = (AbsListView) screen.currentFragment.getView().findViewById(R.id.hO);
        assertEquals("[notes.txt]", BrowseScreensTest.names(BrowseScreensTest.items(list, 1)));
    }

    @Test
    public void aSharesAlbumsAreListedAsItsAlbumResources() throws Exception {
        bobShares("[{\"resourceId\":\"a1\",\"name\":\"Birthday\",\"type\":\"playlist\",\"subType\":\"image\"},"
                + "{\"resourceId\":\"a2\",\"name\":\"Trip\",\"type\":\"playlist\",\"subType\":\"image\"},"
                + "{\"resourceId\":\"r1\",\"name\":\"cake.jpg\",\"type\":\"file\",\"subType\":\"image\"}]");
        String uid = cloud.server.getStore().area("shares").keySet().iterator().next();
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareActivity.class).putExtra("adapter_type", "PICTURE_ALBUMS_SHARE_WITH_ME").putExtra("share_uid", uid)
                .putExtra("adapter_view_mode", (byte) 1)).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.share_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        String shown = GroupspaceScreensTest.text(GroupspaceScreensTest.row(rows, 0)) + GroupspaceScreensTest.text(GroupspaceScreensTest.row(rows, 1));
        assertTrue(shown, shown.contains("Birthday") && shown.contains("Trip") && !shown.contains("cake.jpg"));
    }

    @Test
    public void theSharesWithTheUserAreListedTheirUnviewedCountReportedAndOneLeft() throws Exception {
        bobShares("[{\"resourceId\":\"r1\",\"name\":\"cake.jpg\",\"type\":\"file\"}]");

        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareActivity.class).putExtra("adapter_type", "SHRE_WITH_ME")).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.share_recycler);
        StatesRecyclerAdapterWrapper list = (StatesRecyclerAdapterWrapper) rows.getAdapter();
        assertEquals(StatesRecyclerAdapterWrapper.STATE_NORMAL, list.getState());
        assertEquals(1, list.getItemCount());
        String shown = GroupspaceScreensTest.text(GroupspaceScreensTest.row(rows, 0));
        assertTrue(shown, shown.contains("bob") && shown.contains("cake.jpg") && shown.contains("1 item"));
        Robolectric.buildService(ShareStateUpdateService.class).create().startCommand(0, 1);
        settle();

        Intent report = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getAction().endsWith(".SHARE_INFO_UPDATED")) {
                report = sent;
            }
        }
        assertTrue(report != null && report.hasExtra("new_shares_count"));

        // The row's menu: the user leaves the share.
        GroupspaceScreensTest.row(rows, 0).findViewById(R.id.share_action).performClick();
        ((SelectionDialog) ShadowDialog.getLatestDialog()).onItemClick(null, new View(screen), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(cloud.server.getStore().area("shares").toString().contains(CloudUser.USER));
    }
}
