package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareScreensTest;
import com.bridato.syncdrive.android.ui.homescreen.views.GroupspacesHomeView;
import com.bridato.syncdrive.android.ui.homescreen.views.SharesView;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultDatabases;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Job 8: the home screen counts the account's photos and videos, songs and documents that the
 * vault mirror holds, beside the storage used; its engine and list show what was shared with the user
 * and, on a large screen, the user's groupspaces.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenCountsTest {

    @Test
    public void homeScreenCountsWhatTheVaultHolds() {
        Application app = RuntimeEnvironment.getApplication();
        // What the vault sync and the usage download leave: two pictures, a video, a song, a document.
        SQLiteDatabase vault = VaultDatabases.open(app).getWritableDatabase();
        int[] mediaTypes = {1, 1, 3, 2, 4};
        for (int i = 0; i < mediaTypes.length; i++) {
            ContentValues file = new ContentValues();
            file.put(VaultContract.File.REPOSITORY, "SyncDrive");
            file.put(VaultContract.File.PARENT_PATH, "/");
            file.put(VaultContract.File.NAME, "f" + i);
            file.put(VaultContract.File.FILE, 1);
            file.put(VaultContract.File.MEDIA_TYPE, mediaTypes[i]);
            vault.insert("file", null, file);
        }
        app.getSharedPreferences(app.getString(R.string.application_label), Context.MODE_PRIVATE).edit()
                .putLong("onlineStorageUsed", 1L << 30).putLong("onlineStorageAll", 4L << 30).commit();

        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        HomeScreenFragment home = (HomeScreenFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals("3 photos", text(home, "photosCountText"));
        assertEquals("1 songs", text(home, "musicCountText"));
        assertEquals(app.getString(R.string.home_docs_count, 1), text(home, "docsCountText"));
        assertEquals(app.getString(R.string.home_storage_percent, "25"), text(home, "storagePercentText"));
    }

    @Test
    public void homeScreenShowsWhatWasSharedWithTheUser() throws Exception {
        CloudUser cloud = new CloudUser().runningTheDeviceService();
        try {
            ShareScreensTest.signInTheCloudSdk(cloud);
            cloud.post("bob", "cs/user/bob/shares", "{\"resources\":[{\"resourceId\":\"r1\",\"name\":\"cake.jpg\","
                    + "\"type\":\"file\"}],\"members\":[{\"email\":\"" + CloudUser.USER + "\"}]}");

            // The list shows it in a row of its own.
            RecyclerView.ViewHolder shown = homeRow(ContainerType.shares);
            assertEquals("cake.jpg", ((SharesView) shown).getShare().getItem().getName());
            // Tapped, a share someone else made opens and is marked viewed.
            shown.itemView.performClick();
            JSONObject share = (JSONObject) cloud.server.getStore().area("shares").values().iterator().next();
            for (int i = 0; i < 200 && share.getJSONArray("viewedBy").length() == 0; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            assertEquals("[\"" + CloudUser.USER + "\"]", share.getJSONArray("viewedBy").toString());
        } finally {
            CloudSDK.closeInstance();
            cloud.stop();
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void homeScreenShowsTheUsersGroupspacesOnALargeScreen() throws Exception {
        CloudUser cloud = new CloudUser().signedInBefore();
        try {
            ShareScreensTest.signInTheCloudSdk(cloud);
            cloud.post(CloudUser.USER, "dv/user/" + CloudUser.USER + "/groupspace?name=Family", null);

            assertEquals("Family", ((GroupspacesHomeView) homeRow(ContainerType.groupspaces)).getGroupspace().getName());
        } finally {
            CloudSDK.closeInstance();
            cloud.stop();
        }
    }

    /** Opens the home screen and waits for its list's row of the type; gives that row, bound. */
    private static RecyclerView.ViewHolder homeRow(ContainerType type) throws InterruptedException {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                row = list.getAdapter().getItemViewType(position) == type.ordinal() ? position : row;
            }
        }
        RecyclerView.ViewHolder shown = list.getAdapter().createViewHolder(list, type.ordinal());
        list.getAdapter().bindViewHolder(shown, row);
        return shown;
    }

    private static String text(HomeScreenFragment home, String field) {
        return ((TextView) ReflectionHelpers.getField(home, field)).getText().toString();
    }
}
