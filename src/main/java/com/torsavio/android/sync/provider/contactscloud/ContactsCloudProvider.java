/*
 * Serves the app's SQLite copy of the cloud address book through content URIs. A static UriMatcher
 * turns each URI into a match code, table() maps that code to one of five tables, and query,
 * insert, update and delete run against that table through the Database helper. A contacts/# URI
 * adds an _id condition, and the filter URIs add LIKE conditions built from their last path
 * segment. groups_membership/lookup runs its own SQL with a member count per group. Each write
 * notifies observers of the given URI, and each query cursor watches ContactsCloud.CONTENT_URI.
 */
package com.torsavio.android.sync.provider.contactscloud;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.torsavio.android.sync.provider.ContactsCloud;

/**
 * The cloud address book as contacts backup last saw it (ContactsCloud): contacts, their data rows
 * (phones, emails, names), groups, group memberships and accounts, in contactscloud.db.
 */
public class ContactsCloudProvider extends ContentProvider {

    /**
     * Match codes the UriMatcher returns. table() folds several of them onto one table, and
     * MEMBERSHIP_LOOKUP maps to no table, so only query accepts it.
     */
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int CONTACTS_FILTER = 3;
    private static final int DATA = 4;
    private static final int GROUPS = 5;
    private static final int GROUPS_FILTER = 6;
    private static final int MEMBERSHIP = 7;
    private static final int MEMBERSHIP_LOOKUP = 8;
    private static final int ACCOUNTS = 9;

    /**
     * With NO_MATCH as the root code, an unregistered URI matches as -1, which table() turns into
     * null and the callers turn into IllegalArgumentException.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsCloud.AUTHORITY, "contacts", CONTACTS);
        // '#' matches only a numeric segment, so contacts/abc is unmatched; the number becomes the
        // _id argument in query, update and delete.
        MATCHER.addURI(ContactsCloud.AUTHORITY, "contacts/#", CONTACT_ID);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "contacts/filter", CONTACTS_FILTER);
        // A bare contacts/filter acts like plain contacts, since query adds the LIKE condition
        // only when a third path segment is present.
        MATCHER.addURI(ContactsCloud.AUTHORITY, "contacts/filter/*", CONTACTS_FILTER);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "groups", GROUPS);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "groups/filter", GROUPS_FILTER);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "groups/filter/*", GROUPS_FILTER);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "groups_membership", MEMBERSHIP);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "groups_membership/lookup", MEMBERSHIP_LOOKUP);
        MATCHER.addURI(ContactsCloud.AUTHORITY, "accounts", ACCOUNTS);
    }

    /**
     * Creates the five tables on first open; with version 1 passed here, onUpgrade runs only if
     * that number is raised.
     */
    static final class Database extends SQLiteOpenHelper {

        Database(Context context) {
            super(context, "contactscloud.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Flag columns are INTEGER 0/1, NOT NULL DEFAULT 0, so a row inserted without them
            // reads as not deleted, not the default profile and 0 in favoriate.
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, wsgid TEXT, contact_key TEXT,"
                    + " display_name TEXT, photo_uri TEXT, favoriate INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0,"
                    + " share_uid TEXT, is_default_profile INTEGER NOT NULL DEFAULT 0, profile_view TEXT, lcid TEXT,"
                    + " deleted INTEGER NOT NULL DEFAULT 0, account_name TEXT, account_type TEXT, share_selection_type TEXT,"
                    + " share_selection_value TEXT)");
            StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " contact_id INTEGER, guid TEXT, mimetype TEXT, share_uid TEXT");
            // The data table gets fifteen generic TEXT columns, data1 to data15, so any mimetype
            // fits one layout; CloudContacts puts the value in data1 and labels or names in data2
            // and data3.
            for (int i = 1; i <= 15; i++) {
                data.append(", data").append(i).append(" TEXT");
            }
            db.execSQL(data.append(')').toString());
            db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, wsgid TEXT, title TEXT,"
                    + " account_name TEXT, share_uid TEXT, deleted INTEGER NOT NULL DEFAULT 0)");
            // Memberships link by text ids: the lookup query matches group_id against
            // groups.wsgid, not against groups._id.
            db.execSQL("CREATE TABLE group_membership (_id INTEGER PRIMARY KEY AUTOINCREMENT, person TEXT, group_id TEXT)");
            db.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops every table with its rows and rebuilds the schema rather than
            // migrating it.
            for (String table : new String[] { "contacts", "data", "groups", "group_membership", "accounts" }) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    private Database database;

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database file opens on the first getReadableDatabase
        // or getWritableDatabase call.
        database = new Database(getContext());
        return true;
    }

    private static String table(int match) {
        switch (match) {
            case CONTACTS:
            case CONTACT_ID:
            case CONTACTS_FILTER:
                return "contacts";
            case DATA:
                return "data";
            case GROUPS:
            case GROUPS_FILTER:
                return "groups";
            case MEMBERSHIP:
                return "group_membership";
            case ACCOUNTS:
                return "accounts";
            default:
                return null;
        }
    }

    /**
     * Joins two WHERE clauses, bracketing each so an OR in one cannot absorb the other; an empty
     * or null side returns the other as is. Example: and(null, "_id=?") gives "_id=?", and
     * and("a=1 OR b=2", "_id=?") gives "(a=1 OR b=2) AND (_id=?)".
     */
    private static String and(String a, String b) {
        return TextUtils.isEmpty(a) ? b : TextUtils.isEmpty(b) ? a : "(" + a + ") AND (" + b + ")";
    }

    /**
     * Returns a new array one longer with arg last; null args gives a one-element array. The
     * appended argument lines up with the ? that and() adds at the end of the selection.
     */
    private static String[] plus(String[] args, String arg) {
        String[] result = new String[(args == null ? 0 : args.length) + 1];
        if (args != null) {
            System.arraycopy(args, 0, result, 0, args.length);
        }
        result[result.length - 1] = arg;
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = database.getReadableDatabase();
        int match = MATCHER.match(uri);
        Cursor cursor;
        // selectionArgs[0] is read as the account name and bound to both placeholders, so
        // "default" makes the first test true for every undeleted group. Projection and sortOrder
        // apply to the outer SELECT and may therefore name member_count.
        if (match == MEMBERSHIP_LOOKUP) {
            // the groups of an account (all groups for "default"), with their member counts
            String account = selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0] != null ? selectionArgs[0] : "default";
            // The callers read the columns by position, so the projection is applied.
            cursor = db.rawQuery("SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection))
                    + " FROM (SELECT groups.*, (SELECT COUNT(*) FROM group_membership WHERE group_id = groups.wsgid)"
                    + " AS member_count FROM groups WHERE deleted = 0 AND (? = 'default' OR account_name = ?))"
                    + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder), new String[] { account, account });
        } else {
            String table = table(match);
            if (table == null) {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // Example: contacts/42 with selection "deleted=0" runs "(deleted=0) AND (_id=?)" with
            // the caller's arguments followed by "42".
            if (match == CONTACT_ID) {
                selection = and(selection, "_id=?");
                selectionArgs = plus(selectionArgs, uri.getLastPathSegment());
            } else if (match == CONTACTS_FILTER && uri.getPathSegments().size() > 2) {
                // a contact is found by its name or by one of its data rows (an email or a number)
                selection = and(selection, "display_name LIKE ? OR _id IN (SELECT contact_id FROM data WHERE data1 LIKE ?)");
                // The search text is wrapped in % and bound twice, once per ? in the condition;
                // the caller's arguments stay first because their placeholders come first in the
                // joined selection.
                selectionArgs = plus(plus(selectionArgs, "%" + uri.getLastPathSegment() + "%"), "%" + uri.getLastPathSegment() + "%");
            } else if (match == GROUPS_FILTER && uri.getPathSegments().size() > 2) {
                selection = and(selection, "title LIKE ?");
                selectionArgs = plus(selectionArgs, "%" + uri.getLastPathSegment() + "%");
            }
            cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        }
        // Cursors watch the root ContactsCloud URI rather than the queried one.
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsCloud.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(MATCHER.match(uri));
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // SQLiteDatabase.insert returns -1 when no row is written, which yields a null result;
        // otherwise the new _id is appended, e.g. contacts becomes contacts/7.
        long id = database.getWritableDatabase().insert(table, null, values);
        // Observers are notified even when the insert returned -1.
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        String table = table(match);
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // As in query, a contacts/# URI limits the update to that one row.
        if (match == CONTACT_ID) {
            selection = and(selection, "_id=?");
            selectionArgs = plus(selectionArgs, uri.getLastPathSegment());
        }
        int count = database.getWritableDatabase().update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        String table = table(match);
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (match == CONTACT_ID) {
            selection = and(selection, "_id=?");
            selectionArgs = plus(selectionArgs, uri.getLastPathSegment());
        }
        // A null selection on a table URI deletes every row of that table, which CloudContacts
        // uses to empty tables.
        int count = database.getWritableDatabase().delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String table = table(MATCHER.match(uri));
        // Every matched URI, a single contact included, reports a dir type named after its table;
        // the lookup URI has no table and gives null.
        return table == null ? null : "vnd.torsavio.cursor.dir/" + table;
    }
}
