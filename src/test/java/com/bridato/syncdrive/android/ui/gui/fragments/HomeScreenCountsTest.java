package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultDatabases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 8: the home screen counts the account's photos and videos, songs and documents that the
 * vault mirror holds, beside the storage used.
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

    private static String text(HomeScreenFragment home, String field) {
        return ((TextView) ReflectionHelpers.getField(home, field)).getText().toString();
    }
}
