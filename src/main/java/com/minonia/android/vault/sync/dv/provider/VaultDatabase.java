/*
 * Opens the local SQLite store for synced vault data. It holds a repository table and a file table
 * whose rows are unique per repository, parent path and name, plus one index for each column in
 * indexNames. Index DDL is built once in a static block from that list, so creation and removal
 * stay in step. An upgrade drops every index and both tables and recreates them, so stored rows
 * are discarded rather than migrated.
 */
package com.minonia.android.vault.sync.dv.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Vault database.
 */
@Singleton
public class VaultDatabase extends SQLiteOpenHelper {

    /** Create index DDL. */
    private static final String[] createIndexStatements;

    /** Delete index DDL. */
    private static final String[] dropIndexStatements;

    /** Indexed file columns. */
    private static final String[] indexNames = {
            VaultContract.File.TIMELINE_DATE,
            VaultContract.File.FAVORITE,
            VaultContract.File.VERSION_CREATED,
            VaultContract.File.MEDIA_TYPE,
            VaultContract.File.NAME,
            VaultContract.File.EXTENSION,
            VaultContract.File.SIZE,
            VaultContract.File.CONTENT_PERMISSIONS,
            VaultContract.File.CONTENT_PERMISSIONS_DETAIL
    };

    static {
        // Runs once at class load; both arrays follow indexNames order, so adding a column there
        // adds its create and drop statements.
        createIndexStatements = new String[indexNames.length];
        for (int i = 0; i < indexNames.length; i++) {
            createIndexStatements[i] = createIndexSql(indexNames[i]);
        }
        dropIndexStatements = new String[indexNames.length];
        for (int i = 0; i < indexNames.length; i++) {
            dropIndexStatements[i] = dropIndexSql(indexNames[i]);
        }
    }

    private static String createIndexSql(String indexName) {
        // The index name is the column plus "Index": timelineDate yields "CREATE INDEX
        // timelineDateIndex ON file(timelineDate);". There is no IF NOT EXISTS, so it only runs
        // where these indexes are absent, as in onCreate.
        return "CREATE INDEX " + indexName + "Index ON file(" + indexName + ");";
    }

    private static String dropIndexSql(String indexName) {
        // Uses the same naming as createIndexSql, so each drop targets the matching index; IF
        // EXISTS lets it run when that index is missing.
        return "DROP INDEX IF EXISTS " + indexName + "Index;";
    }

    /** Vault database version. */
    private static final int VERSION = 6;

    /** Vault database name. */
    private static final String NAME = "vault.db";

    private final Log log;

    /**
     * Defaults to false; nothing in this class reads it apart from isEnabled.
     */
    private boolean enabled;

    @Inject
    VaultDatabase(Context context, Log log) {
        // A null cursor factory selects the default cursors; SQLiteOpenHelper compares VERSION
        // with the stored version to decide whether onUpgrade runs.
        super(context, NAME, null, VERSION);
        this.log = log;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Repository names are unique, so a plain insert of a name already present fails.
        db.execSQL("CREATE TABLE repository ("
                + VaultContract.Repository._ID + " " + " INTEGER PRIMARY KEY,"
                + VaultContract.Repository.NAME + " TEXT,"
                + VaultContract.Repository.VERSION + " TEXT,"
                + VaultContract.Repository.DEVICE_TYPE + " TEXT,"
                + VaultContract.Repository.DEVICE_DISPLAY_NAME + " TEXT,"
                + "UNIQUE (" + VaultContract.Repository.NAME + ")"
                + ")");

        // The unique key is the triple repository, parentPath, name; the columns in indexNames get
        // their own indexes after the table exists.
        db.execSQL("CREATE TABLE file ("
                + VaultContract.File._ID + " " + " INTEGER PRIMARY KEY,"
                + VaultContract.File.REPOSITORY + " TEXT,"
                + VaultContract.File.PARENT_PATH + " TEXT,"
                + VaultContract.File.NAME + " TEXT,"
                + VaultContract.File.EXTENSION + " TEXT,"
                + VaultContract.File.FILE + " INTEGER,"
                + VaultContract.File.CONTENT_TOKEN + " TEXT,"
                + VaultContract.File.CHECKSUM + " TEXT,"
                + VaultContract.File.SIZE + " INTEGER,"
                + VaultContract.File.WIDTH + " INTEGER,"
                + VaultContract.File.HEIGHT + " INTEGER,"
                + VaultContract.File.MIME_TYPE + " TEXT,"
                + VaultContract.File.VERSION_CREATED + " INTEGER,"
                + VaultContract.File.TIMELINE_DATE + " INTEGER,"
                + VaultContract.File.FAVORITE + " INTEGER,"
                + VaultContract.File.ALBUM + " TEXT,"
                + VaultContract.File.ARTIST + " TEXT,"
                + VaultContract.File.TITLE + " TEXT,"
                + VaultContract.File.TRACK + " INTEGER,"
                + VaultContract.File.GENRE + " TEXT,"
                + VaultContract.File.DURATION + " TEXT,"
                + VaultContract.File.MEDIA_TYPE + " INTEGER,"
                + VaultContract.File.CONTENT_PERMISSIONS + " INTEGER,"
                + VaultContract.File.CONTENT_PERMISSIONS_DETAIL + " INTEGER,"
                + "UNIQUE (" + VaultContract.File.REPOSITORY + "," + VaultContract.File.PARENT_PATH + "," + VaultContract.File.NAME + ")"
                + ")");

        // Indexes are created after the table because each one refers to file.
        for (String createIndexStatement : createIndexStatements) {
            db.execSQL(createIndexStatement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Indexes are dropped before the tables; every row is lost, and onCreate then rebuilds the
        // empty schema.
        for (String dropIndexStatement : dropIndexStatements) {
            db.execSQL(dropIndexStatement);
        }
        db.execSQL("DROP TABLE IF EXISTS file");
        db.execSQL("DROP TABLE IF EXISTS repository");
        onCreate(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Write-ahead logging needs API 11 or later, so older devices keep the default journal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            db.enableWriteAheadLogging();
        }
    }

    final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean b) {
        this.enabled = b;
    }
}
