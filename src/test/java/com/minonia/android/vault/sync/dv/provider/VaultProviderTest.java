/*
 * Checks VaultProvider through the application's ContentResolver, over a vault.db filled directly
 * in setUp with one repository and three file rows. App.inject gives the provider a fresh
 * UriMatcher, the contract, the database held in App.database and a SelectionBuilder provider. The
 * test counts the results of queries by table, by row id and with a selection, and expects an
 * insert to throw.
 */
package com.minonia.android.vault.sync.dv.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.minonia.android.dagger.tools.InjectedApplication;
import com.minonia.android.vault.sync.dv.util.SelectionBuilder;
import com.minonia.util.LogImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import javax.inject.Provider;

/**
 * The vault provider serves the mirrored repositories and files of vault.db, read-only, by table
 * and by row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VaultProviderTest.App.class)
public class VaultProviderTest {

    /** The app's object graph, as far as the provider needs it. */
    public static class App extends Application implements InjectedApplication {
        /**
         * Assigned in setUp before the first resolver call; inject copies whatever it holds at the
         * moment it runs.
         */
        VaultDatabase database;

        @Override
        public void inject(Object object) {
            VaultProvider provider = (VaultProvider) object;
            provider.mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            provider.mVaultContract = new VaultContract(this);
            provider.mDatabaseHelper = database;
            provider.mContentResolver = getContentResolver();
            // Each get returns a new SelectionBuilder, so no selection state carries from one
            // query to the next.
            provider.mSelectionBuilderProvider = new Provider<SelectionBuilder>() {
                @Override
                public SelectionBuilder get() {
                    return new SelectionBuilder();
                }
            };
            provider.mLog = new LogImpl();
        }
    }

    private ContentResolver resolver;
    private Uri files;
    private long pictureId;

    @Before
    public void setUp() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.database = new VaultDatabase(app, new LogImpl());
        SQLiteDatabase db = app.database.getWritableDatabase();
        ContentValues repository = new ContentValues();
        repository.put(VaultContract.Repository.NAME, "Device");
        db.insert("repository", null, repository);
        // insert returns the new row id, used below to build the single-row URI. Of the three
        // rows, two have mediaType 1 and one has 4.
        pictureId = db.insert("file", null, file("/pics", "a.jpg", 1));
        db.insert("file", null, file("/pics", "b.jpg", 1));
        db.insert("file", null, file("/docs", "c.pdf", 4));
        resolver = app.getContentResolver();
        files = new VaultContract.File(new VaultContract(app)).getFileUri();
    }

    private static ContentValues file(String parentPath, String name, int mediaType) {
        ContentValues values = new ContentValues();
        values.put(VaultContract.File.REPOSITORY, "Device");
        values.put(VaultContract.File.PARENT_PATH, parentPath);
        values.put(VaultContract.File.NAME, name);
        values.put(VaultContract.File.FILE, 1);
        values.put(VaultContract.File.MEDIA_TYPE, mediaType);
        return values;
    }

    private int count(Uri uri, String selection, String... args) {
        // An empty varargs array becomes null selection args.
        Cursor cursor = resolver.query(uri, null, selection, args.length == 0 ? null : args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void tablesAndRowsAreQueriedWithTheCallersSelection() {
        assertEquals(3, count(files, null));
        assertEquals(2, count(files, "mediaType=?", "1"));
        // The row URI is the file URI plus the id. A selection is combined with the id, so name
        // a.jpg matches once and b.jpg matches nothing.
        Uri picture = Uri.withAppendedPath(files, String.valueOf(pictureId));
        assertEquals(1, count(picture, null));
        assertEquals(1, count(picture, "name=?", "a.jpg"));
        assertEquals(0, count(picture, "name=?", "b.jpg"));
        assertEquals(1, count(new VaultContract.Repository(new VaultContract(RuntimeEnvironment.getApplication())).getRepositoryUri(), null));
        // A single-row URI reports the item MIME type rather than a directory type.
        assertEquals("vnd.android.cursor.item/vnd.vaultsyncadapter.file", resolver.getType(picture));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void theMirrorIsReadOnly() {
        // Any write through the resolver is expected to throw UnsupportedOperationException.
        resolver.insert(files, file("/pics", "d.jpg", 1));
    }
}
