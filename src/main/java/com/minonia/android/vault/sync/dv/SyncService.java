/*
 * Runs one DV full sync per sync request and writes its command batches into the file and
 * repository tables through a Mirror made fresh for that run. The operation hands each batch to a
 * callback that applies it in its own transaction and broadcasts progress. After the operation
 * returns, any commands in its result are applied and rows not seen during the run are removed.
 * The Mirror's sets, list and counter live only for that run and feed the closing broadcasts.
 * Anything thrown ends the run with failure broadcasts and a soft error in the sync stats.
 */
package com.minonia.android.vault.sync.dv;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;

import com.bridato.lcc.dv.DVOperationFactory;
import com.bridato.lcc.dv.model.Attribute;
import com.bridato.lcc.dv.model.Command;
import com.bridato.lcc.dv.model.Commands;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.parsers.XmlFullSyncParser;
import com.minonia.android.vault.sync.dv.api.request.FullSyncGetOperation;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.android.vault.sync.dv.util.StringUtils;
import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * The vault sync adapter: mirrors the cloud repository into vault.db with one DV full sync, keeps
 * the rows the server still lists, drops the others, and tells VaultSyncManager how it went
 * (VAULT_SYNC_STARTED, PROGRESS, PARTIALLY_SUCCEED, SUCCEED or FAILED).
 */
public class SyncService extends InjectedService {

    /**
     * Every broadcast action here is this prefix plus a short name, and each Intent is limited to
     * this app's package.
     */
    static final String ACTION_PREFIX = "com.minonia.android.vault.sync.action.";

    /** Commands applied to the database in one transaction. */
    private static final int BATCH_SIZE = 100;

    @Inject
    Log mLog;
    @Inject
    Configuration mConfiguration;
    @Inject
    DvOperationExecutor mExecutor;
    @Inject
    DVOperationFactory mOperationFactory;
    @Inject
    StringUtils mStringUtils;
    @Inject
    HttpRequest mHttpRequest;
    @Inject
    VaultDatabase mDatabase;
    @Inject
    VaultContract mContract;

    private AbstractThreadedSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The second argument is autoInitialize; onBind hands out this adapter's binder, so
        // onCreate must have run before any bind.
        syncAdapter = new AbstractThreadedSyncAdapter(getApplicationContext(), true) {
            @Override
            public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                    SyncResult syncResult) {
                // A false result raises numIoExceptions, which SyncResult counts as a soft error
                // rather than a hard one.
                if (!performSync(extras)) {
                    syncResult.stats.numIoExceptions++;
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    /**
     * Runs one full sync. Returns false when it failed.
     */
    final boolean performSync(Bundle extras) {
        // With the feature off, the run ends here as a success, with no broadcast and no database
        // change.
        if (!mConfiguration.isEnabled()) {
            return true;
        }
        mConfiguration.reset();
        // When the caller does not pass the extra, the UI is asked to refresh.
        final boolean refreshUi = extras.getBoolean("vault_sync_to_refresh_ui", true);
        sendBroadcast(new Intent(ACTION_PREFIX + "VAULT_SYNC_STARTED").setPackage(getPackageName()));
        // The configured repository becomes the default for commands that carry no repository
        // property.
        final Mirror mirror = new Mirror(mConfiguration.getRepository());
        try {
            DvOperationExecutor.DvLCCCallback callback = mExecutor.getCallback();
            FullSyncGetOperation operation = new FullSyncGetOperation(mLog, mStringUtils, mOperationFactory, mConfiguration,
                    mHttpRequest, mConfiguration.getRepository(), callback, BATCH_SIZE,
                    new XmlFullSyncParser.ProcessCommandsCallback() {
                        @Override
                        public Result process(Commands value) {
                            // An exception thrown while applying a batch leaves the operation and
                            // reaches the catch below. Batches applied before it stay committed.
                            mirror.apply(value);
                            Intent progress = new Intent(ACTION_PREFIX + "VAULT_SYNC_PROGRESS").setPackage(getPackageName());
                            progress.putExtra("vault_sync_to_refresh_ui", refreshUi);
                            sendBroadcast(progress);
                            return Result.PROCESSED;
                        }
                    });
            // A non-null result is applied like any other batch.
            Commands rest = (Commands) mExecutor.execute(mOperationFactory, callback, operation).getResult();
            if (rest != null) {
                mirror.apply(rest);
            }
            // This is reached only when the whole listing succeeded, so a failed run never drops
            // rows.
            mirror.dropUnlisted();
        } catch (Throwable e) {
            // rows applied so far stay; the listeners hear of a partial result and a failure
            if (mirror.updated > 0) {
                // The partial result is reported only when at least one row was stored or deleted;
                // it always asks for a UI refresh.
                sendResult("VAULT_SYNC_PARTIALLY_SUCCEED", extras, mirror.updated, true);
            }
            sendBroadcast(new Intent(ACTION_PREFIX + "VAULT_SYNC_FAILED").setPackage(getPackageName()));
            return false;
        }
        // Only files are collected in deleted, so removing folders alone sends no such broadcast.
        if (!mirror.deleted.isEmpty()) {
            Intent deleted = new Intent(ACTION_PREFIX + "VAULT_SYNC_ITEMS_DELETED").setPackage(getPackageName());
            deleted.putExtra("deleted_items", mirror.deleted);
            sendBroadcast(deleted);
        }
        // syncToNetwork is false, so this change notice does not itself request another sync.
        getContentResolver().notifyChange(mContract.getContentUri(), null, false);
        // The UI refresh is forced when anything changed, even if the caller asked for no refresh.
        sendResult("VAULT_SYNC_SUCCEED", extras, mirror.updated, refreshUi || mirror.updated > 0);
        return true;
    }

    private void sendResult(String action, Bundle extras, long updated, boolean refreshUi) {
        Intent intent = new Intent(ACTION_PREFIX + action).setPackage(getPackageName());
        intent.putExtra("vault_sync_finished_timestamp", System.currentTimeMillis());
        // The requested timestamp is copied from the caller's extras and is 0 when it was not
        // given.
        intent.putExtra("vault_sync_requested_timestamp", extras.getLong("vault_sync_requested_timestamp", 0));
        intent.putExtra("vault_sync_total_updated_count", updated);
        intent.putExtra("vault_sync_to_refresh_ui", refreshUi);
        sendBroadcast(intent);
    }

    /**
     * Writes full-sync commands into the file and repository tables.
     */
    final class Mirror {

        /**
         * Used by repositoryOf for commands without a repository property, and always scanned by
         * dropUnlisted.
         */
        final String defaultRepository;
        /**
         * Keys, built by key(), of every row stored during this run; dropUnlisted keeps only rows
         * whose key is here.
         */
        final Set<String> listed = new HashSet<String>();
        /**
         * Repositories seen in stored commands. The first sighting of each also inserts its
         * repository row.
         */
        final Set<String> repositories = new HashSet<String>();
        /**
         * File rows removed during the run, gathered by collectDeleted before each delete.
         */
        final ArrayList<FileNode> deleted = new ArrayList<FileNode>();
        /**
         * Counts each stored command plus each row deleted, by delete or by dropUnlisted.
         */
        long updated;

        Mirror(String defaultRepository) {
            this.defaultRepository = defaultRepository;
        }

        void apply(Commands commands) {
            SQLiteDatabase db = mDatabase.getWritableDatabase();
            // The whole batch is one transaction: if any store or delete throws, the batch is
            // rolled back. Folders are stored before files and deletes run last, so a delete wins
            // over a store of the same path in one batch.
            db.beginTransaction();
            try {
                for (Command command : commands.getStoreFolders()) {
                    store(db, command, false);
                }
                for (Command command : commands.getStoreFiles()) {
                    store(db, command, true);
                }
                for (Command command : commands.getDeletes()) {
                    delete(db, repositoryOf(command), command.getPath());
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private String repositoryOf(Command command) {
            Object repository = command.getProperty("repository");
            return repository != null ? repository.toString() : defaultRepository;
        }

        private void store(SQLiteDatabase db, Command command, boolean file) {
            String repository = repositoryOf(command);
            String path = command.getPath();
            String parentPath = parentOf(path);
            // For "/a/b.JPG" this gives parent "/a", name "b.JPG" and, for a file, extension
            // "jpg".
            String name = path.substring(path.lastIndexOf('/') + 1);
            ContentValues values = new ContentValues();
            values.put(VaultContract.File.REPOSITORY, repository);
            values.put(VaultContract.File.PARENT_PATH, parentPath);
            values.put(VaultContract.File.NAME, name);
            values.put(VaultContract.File.FILE, Integer.valueOf(file ? 1 : 0));
            int dot = name.lastIndexOf('.');
            // dot > 0 leaves a name such as ".hidden" without an extension. Folders never get one.
            values.put(VaultContract.File.EXTENSION, file && dot > 0 ? name.substring(dot + 1).toLowerCase() : null);
            putString(values, VaultContract.File.CONTENT_TOKEN, command.getProperty("contentToken"));
            putString(values, VaultContract.File.CHECKSUM, command.getProperty("checksum"));
            Object size = command.getProperty("size");
            // A size that is missing or not a Long is stored as 0.
            values.put(VaultContract.File.SIZE, Long.valueOf(size instanceof Long ? (Long) size : 0L));
            Object created = command.getProperty("versionCreated");
            if (created instanceof Date) {
                values.put(VaultContract.File.VERSION_CREATED, Long.valueOf(((Date) created).getTime()));
            }
            for (Attribute attribute : command.getAttributes()) {
                putAttribute(values, attribute.getName(), attribute.getValue());
            }
            // This must follow the attribute loop, which is what sets MIME_TYPE. Folders get 0; a
            // file with no Mime-Type attribute gets 4.
            values.put(VaultContract.File.MEDIA_TYPE, Integer.valueOf(file ? mediaType(values.getAsString(VaultContract.File.MIME_TYPE)) : 0));
            // On a constraint clash, SQLite REPLACE deletes the old row and inserts this one, so
            // columns not put here take their defaults rather than keeping old values.
            db.insertWithOnConflict("file", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            listed.add(key(repository, parentPath, name));
            // Set.add is true only the first time, so each repository row is inserted at most once
            // per run. IGNORE keeps an existing row.
            if (repositories.add(repository)) {
                ContentValues repositoryRow = new ContentValues();
                repositoryRow.put(VaultContract.Repository.NAME, repository);
                db.insertWithOnConflict("repository", null, repositoryRow, SQLiteDatabase.CONFLICT_IGNORE);
            }
            updated++;
        }

        private void putAttribute(ContentValues values, String name, String value) {
            // Attributes with a null name or value, and names not matched below, add nothing.
            // Names are compared ignoring case.
            if (name == null || value == null) {
                return;
            }
            if ("Mime-Type".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.MIME_TYPE, value);
            } else if ("Timeline-Date".equalsIgnoreCase(name)) {
                try {
                    // A date that fails to parse leaves TIMELINE_DATE unset.
                    values.put(VaultContract.File.TIMELINE_DATE, Long.valueOf(mStringUtils.parseDate(value).getTime()));
                } catch (ParseException e) {
                    // no timeline date
                }
            } else if ("Favorite".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.FAVORITE, Integer.valueOf(Boolean.parseBoolean(value) ? 1 : 0));
            } else if ("Album".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.ALBUM, value);
            } else if ("Artist".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.ARTIST, value);
            } else if ("Title".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.TITLE, value);
            } else if ("Genre".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.GENRE, value);
            } else if ("Duration".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.DURATION, value);
            } else if ("Track".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.TRACK, Integer.valueOf(mStringUtils.parseInt(value)));
            } else if ("Width".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.WIDTH, Integer.valueOf(mStringUtils.parseInt(value)));
            } else if ("Height".equalsIgnoreCase(name)) {
                values.put(VaultContract.File.HEIGHT, Integer.valueOf(mStringUtils.parseInt(value)));
            }
        }

        /**
         * Deletes the item at path and, for a folder, everything under it.
         */
        private void delete(SQLiteDatabase db, String repository, String path) {
            String parentPath = parentOf(path);
            String name = path.substring(path.lastIndexOf('/') + 1);
            // For path "/a/b" the clause matches the row itself (parentPath "/a", name "b"), its
            // children (parentPath "/a/b") and deeper rows such as parentPath "/a/b/c".
            String where = "repository=? AND ((parentPath=? AND name=?) OR parentPath=? OR parentPath GLOB ?)";
            // Escaping keeps a path containing '[', '*' or '?' from matching other paths. GLOB is
            // case-sensitive.
            String[] args = { repository, parentPath, name, path, globEscape(path) + "/*" };
            // Rows are read before they are deleted so that their file nodes can still be
            // reported.
            collectDeleted(db, where, args);
            updated += db.delete("file", where, args);
        }

        /**
         * After a whole listing, drops the rows of the synced repositories that the server no
         * longer lists.
         */
        void dropUnlisted() {
            SQLiteDatabase db = mDatabase.getWritableDatabase();
            // The default repository is always scanned, so an empty listing removes all of its
            // rows.
            repositories.add(defaultRepository);
            db.beginTransaction();
            try {
                for (String repository : repositories) {
                    Cursor cursor = db.query("file", new String[] { "_id", "parentPath", "name" }, "repository=?",
                            new String[] { repository }, null, null, null);
                    // IDs are gathered first and deleted after the cursor is closed, so no row is
                    // deleted while the cursor is still reading the table.
                    List<String> gone = new ArrayList<String>();
                    try {
                        while (cursor.moveToNext()) {
                            if (!listed.contains(key(repository, cursor.getString(1), cursor.getString(2)))) {
                                gone.add(cursor.getString(0));
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                    for (String id : gone) {
                        collectDeleted(db, "_id=?", new String[] { id });
                        updated += db.delete("file", "_id=?", new String[] { id });
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Only rows whose file column is 1 become FileNodes; folder rows are skipped.
         */
        private void collectDeleted(SQLiteDatabase db, String where, String[] args) {
            Cursor cursor = db.query("file", new String[] { "repository", "parentPath", "name", "contentToken", "file" },
                    where, args, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    if (cursor.getInt(4) == 1) {
                        FileNode node = new FileNode();
                        node.setRepository(cursor.getString(0));
                        node.setParentPath(new Path(cursor.getString(1)));
                        node.setName(cursor.getString(2));
                        node.setContentToken(cursor.getString(3));
                        deleted.add(node);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * "/a/b.jpg" gives "/a"; an item at the root gives "/".
     */
    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        // slash <= 0 covers both a name with no slash (-1) and one right under the root (0).
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    /**
     * MediaStore's media types: 1 image, 2 audio, 3 video; any other file counts as a document (4).
     */
    static int mediaType(String mimeType) {
        // A file with no MIME type counts as a document.
        if (mimeType == null) {
            return 4;
        }
        if (mimeType.startsWith("image/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        if (mimeType.startsWith("audio/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        if (mimeType.startsWith("video/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        return 4;
    }

    private static void putString(ContentValues values, String column, Object value) {
        // A null value leaves the column out of values.
        if (value != null) {
            values.put(column, value.toString());
        }
    }

    private static String key(String repository, String parentPath, String name) {
        // The newline separator keeps, for example, ("r", "/a", "b") apart from ("r", "/", "a/b").
        return repository + '\n' + parentPath + '\n' + name;
    }

    /**
     * Makes the GLOB wildcards in text match only themselves.
     */
    static String globEscape(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '[' || c == '*' || c == '?') {
                // For example "/a[1]" becomes "/a[[]1]". A lone ']' is not special, so it is
                // copied as it is.
                builder.append('[').append(c).append(']');
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
