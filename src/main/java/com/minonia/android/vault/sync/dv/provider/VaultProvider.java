/*
 * Serves read-only queries over the repository and file tables of the vault database. Injection
 * and URI registration are deferred: onCreate does nothing, and getType and query first call
 * initUriMatcher. initUriMatcher injects the fields from the application and registers four
 * patterns under the contract's authority. query maps a matched code to a table, optionally
 * narrows the result to one row by _id, and runs the selection against the readable database.
 * insert, delete and update all throw.
 */
package com.minonia.android.vault.sync.dv.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import com.minonia.android.dagger.tools.InjectedApplication;
import com.minonia.android.dagger.tools.InjectedContentProvider;
import com.minonia.android.vault.sync.dv.util.SelectionBuilder;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;

public class VaultProvider extends InjectedContentProvider {

    /**
     * The matcher is injected but stays empty until initUriMatcher registers the patterns. Codes 1
     * to 4 used in getType and query come from those registrations.
     */
    @Inject
    UriMatcher mUriMatcher;
    /**
     * Guarded by the synchronized initUriMatcher, so injection and registration happen once per
     * provider even when several threads arrive first.
     */
    private boolean uriMatcherReady;

    @Inject
    VaultContract mVaultContract;
    @Inject
    VaultContract.Repository mVaultContractRepository;
    @Inject
    VaultContract.File mVaultContractFile;

    @Inject
    VaultDatabase mDatabaseHelper;
    @Inject
    ContentResolver mContentResolver;
    @Inject
    Provider<SelectionBuilder> mSelectionBuilderProvider;

    @Inject
    Log mLog;

    /**
     * Returns true without touching any injected field. All of them stay null until initUriMatcher
     * runs on the first getType or query call.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Requires the application context to be an InjectedApplication, or the cast throws
     * ClassCastException. Each "*" matches exactly one further path segment: ".../file" gives code
     * 3, ".../file/42" gives code 4, and ".../file/42/x" matches nothing.
     */
    private synchronized void initUriMatcher() {
        if (!uriMatcherReady) {
            ((InjectedApplication) getContext().getApplicationContext()).inject(this);
            final String authority = mVaultContract.getAuthority();
            mUriMatcher.addURI(authority, "repository", 1);
            mUriMatcher.addURI(authority, "repository/*", 2);
            mUriMatcher.addURI(authority, "file", 3);
            mUriMatcher.addURI(authority, "file/*", 4);
            uriMatcherReady = true;
        }
    }

    @Override
    public String getType(final Uri uri) {
        initUriMatcher();
        switch (mUriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.vaultsyncadapter.repository";
            case 2:
                return "vnd.android.cursor.item/vnd.vaultsyncadapter.repository";
            case 3:
                return "vnd.android.cursor.dir/vnd.vaultsyncadapter.file";
            case 4:
                return "vnd.android.cursor.item/vnd.vaultsyncadapter.file";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        initUriMatcher();
        // Below API 11, wait on the helper's monitor while it reports being enabled.
        synchronized(mDatabaseHelper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                if(mDatabaseHelper.isEnabled()) {
                    try {
                        // wait releases the helper's monitor until another thread notifies on it.
                        // An interrupt is swallowed, and the query then continues as if notified.
                        mDatabaseHelper.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        final SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor result; 
        // Taken from the injected Provider on each call, so no builder is kept in a field between
        // queries.
        SelectionBuilder selectionBuilder = mSelectionBuilderProvider.get();
        switch (mUriMatcher.match(uri)) {
            case 1:
                selectionBuilder.table("repository").where(selection, selectionArgs);
                result = selectionBuilder.query(db, projection, sortOrder);
                // Registers the cursor with the ContentResolver for this uri, so observers of
                // changes to it can requery.
                result.setNotificationUri(mContentResolver, uri);
                return result;
            case 2:
                // For an item uri the id comes from the last path segment; for example,
                // ".../repository/7" binds "7" to _id=?. The caller's selection is then added as a
                // further where clause on the same builder.
                selectionBuilder.where("_id=?", uri.getLastPathSegment());
                selectionBuilder.table("repository").where(selection, selectionArgs);
                result = selectionBuilder.query(db, projection, sortOrder);
                result.setNotificationUri(mContentResolver, uri);
                return result;
            case 3:
                selectionBuilder.table("file").where(selection, selectionArgs);
                result = selectionBuilder.query(db, projection, sortOrder);
                result.setNotificationUri(mContentResolver, uri);
                return result;
            case 4:
                selectionBuilder.where("_id=?", uri.getLastPathSegment());
                selectionBuilder.table("file").where(selection, selectionArgs);
                result = selectionBuilder.query(db, projection, sortOrder);
                result.setNotificationUri(mContentResolver, uri);
                return result;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * The provider is read-only: every mutating call throws UnsupportedOperationException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

}
