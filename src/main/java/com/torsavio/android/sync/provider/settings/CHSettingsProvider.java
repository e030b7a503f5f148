/*
 * Exposes two SQLite tables, settings and mappings, through a content provider with four URI
 * patterns: codes 1 and 3 address a whole table, and codes 2 and 4 address a single row by numeric
 * id. onCreate must run first, because it registers the patterns under an authority chosen from
 * Utils.getCustomer and opens the database that every other method shares. Insert and delete are
 * gated on Permissions.checkSignedAndSelfCall, update only uses it to decide how to mark rows, and
 * query does not call it. The id paths build an "_id=?" clause whose id prependToArray puts ahead
 * of the caller's arguments.
 */
package com.torsavio.android.sync.provider.settings;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.torsavio.android.sync.glue.utils.Utils;
import com.torsavio.android.sync.provider.Settings;
import com.torsavio.android.sync.security.Permissions;


public class CHSettingsProvider extends ContentProvider
{
    /**
     * The no-match code -1 sends any unregistered URI to each switch's default branch, which
     * throws IllegalArgumentException; the matcher is static, so every instance shares it.
     */
    private static final UriMatcher URIMATCHER = new UriMatcher(-1);
    public static final String FULL_PERMISSION =
            "com.minonia.android.sync.provider.FULL_PERMISSION";
    private SettingsDatabaseHelper fDbHelper;
    /**
     * Set once in onCreate; every query and write below goes through this one handle.
     */
    private SQLiteDatabase fSettingsDB;

    /**
     * The "#" patterns accept only numeric ids, so "settings/7" matches code 2 while
     * "settings/abc" matches nothing.
     */
    private void initUriMatcher(final String prefix) {
        URIMATCHER.addURI(prefix, "settings", 1);
        URIMATCHER.addURI(prefix, "settings" + "/#", 2);
        URIMATCHER.addURI(prefix, SettingsDatabaseHelper.MAPPINGS_TABLE, 3);
        URIMATCHER.addURI(prefix, SettingsDatabaseHelper.MAPPINGS_TABLE + "/#", 4);
    }

    @Override
    public int delete(final Uri uri, String selection, String[] selectionArgs)
    {
        int count = 0;
        // When the check fails nothing is deleted and count stays 0.
        if ((Permissions.checkSignedAndSelfCall(getContext(), getContext().getPackageName()
                + ".permission.READ_WRITE_PROVIDERS")))
        {
            switch(URIMATCHER.match(uri))
            {
                case 1:
                    count = fSettingsDB.delete("settings",
                            selection, selectionArgs);
                    break;
                case 2:
                    // Segment 0 is the table name and segment 1 the id, so "settings/7" gives "7".
                    String item_id = uri.getPathSegments().get(1);
                    // Wrapping the caller's selection in parentheses keeps an OR inside it from
                    // escaping the id condition; selection "type=?" gives "_id=? AND(type=?)".
                    String where = "_id" + "=?" + (
                            !TextUtils.isEmpty(selection) ?
                                    " AND(" + selection+ ")" :
                                    "");
                    count = fSettingsDB.delete("settings", where,
                            prependToArray(selectionArgs, item_id));
                    break;
                case 3:
                    count = fSettingsDB.delete(SettingsDatabaseHelper.MAPPINGS_TABLE, selection,
                            selectionArgs);
                    break;
                case 4:
                    item_id = uri.getPathSegments().get(1);
                    where = "_id" + "=?" + (
                            !TextUtils.isEmpty(selection) ?
                                    " AND(" + selection+ ")" :
                                    "");
                    count = fSettingsDB.delete(SettingsDatabaseHelper.MAPPINGS_TABLE, where,
                            prependToArray(selectionArgs, item_id));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // This tests the caller's original selectionArgs, not the array with the id prepended,
            // so any delete without arguments, on either table and by id or not, reseeds the
            // default settings rows, replacing any rows with the same names.
            if(selectionArgs == null || selectionArgs.length == 0) {
                fDbHelper.setDefaultSettings(fSettingsDB);
            }
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // This notification runs whether or not the permission check passed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Table codes 1 and 3 get a directory type and id codes 2 and 4 an item type.
     */
    public String getType(final Uri uri)
    {
        String type;
        switch(URIMATCHER.match(uri)) {
            case 1:
                type = "vnd.torsavio.cursor.dir/settings";
                break;
            case 2:
                type = "vnd.torsavio.cursor.item/settings";
                break;
            case 3:
                type = "vnd.torsavio.cursor.dir/mappings";
                break;
            case 4:
                type = "vnd.torsavio.cursor.item/mappings";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return type;
    }

    /**
     * Only the table URIs, codes 1 and 3, accept inserts, and the id URIs throw. When the
     * permission check fails the URI is never matched, so null comes back even for an unknown URI.
     */
    public Uri insert(final Uri uri, final ContentValues values){
        if ((Permissions.checkSignedAndSelfCall(getContext(), getContext().getPackageName()
                + ".permission.READ_WRITE_PROVIDERS"))) {
            switch(URIMATCHER.match(uri)) {
                case 1:
                    // Because settings.name is UNIQUE ON CONFLICT REPLACE, inserting an existing
                    // name replaces that row instead of failing.
                    final long rowid = fSettingsDB.insert(
                            "settings", null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so only a positive row id
                    // yields a URI; otherwise the switch breaks and null is returned.
                    if(rowid > 0)
                    {
                        final Uri _uri = ContentUris.withAppendedId(
                                Settings.SettingsTable.CONTENT_URI, rowid);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 3:
                    long rowid2 = fSettingsDB.insert(
                            SettingsDatabaseHelper.MAPPINGS_TABLE, null, values);
                    if(rowid2 > 0)
                    {
                        final Uri _uri = ContentUris.withAppendedId(
                                Settings.MappingsTable.CONTENT_URI, rowid2);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }
        return null;
    }

    public boolean onCreate()
    {
        // With no context no pattern is registered, so every later call throws on its URI match.
        final Context context = getContext();
        if (context != null) {
            final String pkg = context.getPackageName();
            final String customer = Utils.getCustomer(context);
            // One specific customer value uses a fixed authority; any other value, or null,
            // derives it from the package, so package "a.b" gives "a.b.sync.provider.chsettings".
            if ((customer != null) && "verizon".equals(customer)) {
                initUriMatcher("com.torsavio.android.sync.provider.chsettings");
            } else {
                initUriMatcher(pkg + ".sync.provider.chsettings");
            }
        }
        // The helper's constructor already opens the writable database, creating or upgrading it,
        // so this call receives the handle that is already open.
        fDbHelper = new SettingsDatabaseHelper(context);
        fSettingsDB = fDbHelper.getWritableDatabase();
        // Returning false tells the platform the provider failed to start.
        return fSettingsDB != null;
    }

    public Cursor query(final Uri uri, String[] projection, String selection,
                        String[] selectionArgs, final String sortOrder){
        String orderBy = sortOrder;

        // A null projection falls back to the settings column list, even for mappings URIs.
        if(projection == null)
        {
            projection = Settings.SettingsTable.PROJECTION;
        }

        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch(URIMATCHER.match(uri))
        {
            case 1:
                builder.setTables("settings");
                if(TextUtils.isEmpty(sortOrder))
                {
                    orderBy = "name";
                }
                break;
            case 2:
                builder.setTables("settings");
                builder.appendWhere("_id" + "=?");
                // appendWhere puts "_id=?" before the caller's selection, so the id must lead the
                // arguments: "settings/7" with args ["0"] becomes ["7","0"].
                selectionArgs = prependToArray(selectionArgs, uri.getPathSegments().get(1));
                if(TextUtils.isEmpty(sortOrder))
                {
                    orderBy = "name";
                }
                break;
            case 3:
                builder.setTables(SettingsDatabaseHelper.MAPPINGS_TABLE);
                if(TextUtils.isEmpty(sortOrder))
                {
                    orderBy = "mdn_number";
                }
                break;
            case 4:
                builder.setTables(SettingsDatabaseHelper.MAPPINGS_TABLE);
                builder.appendWhere("_id" + "=?");
                selectionArgs = prependToArray(selectionArgs, uri.getPathSegments().get(1));
                if(TextUtils.isEmpty(sortOrder))
                {
                    orderBy = "mdn_number";
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // No grouping or having is used; orderBy is the caller's order or the table's default
        // column, name or mdn_number.
        final Cursor cursor = builder.query(fSettingsDB, projection, selection, selectionArgs, null,
                null, orderBy);
        if(cursor != null)
        {
            // Registering the URI lets the notifyChange calls in the write methods reach cursors
            // that are still open.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * A null URI or null values returns 0 without touching the database or notifying.
     */
    public int update(final Uri uri, final ContentValues values,
                         String selection, String[] selectionArgs){
        int count = 0;
        if((uri != null) && (values != null))
        {
            // Unlike in insert and delete, a failed check does not stop the update; it only
            // changes how dirty is set. Callers that pass the check always get dirty=1 and have
            // name removed, so their update never changes a setting's name.
            if ((Permissions.checkSignedAndSelfCall(getContext(), getContext().getPackageName()
                    + ".permission.READ_WRITE_PROVIDERS"))) {
                values.remove("name");
                values.put("dirty", "1");
            }
            else if(!values.containsKey("dirty") && URIMATCHER.match(uri) != 3)
            {
                // Other callers get dirty=1 only if they did not supply their own value and the
                // URI is not code 3, so passing dirty=0 leaves the row unflagged.
                values.put("dirty", "1");
            }
            // An empty values set writes nothing, sends no notification and returns 0.
            if(values.size() != 0)
            {
                switch(URIMATCHER.match(uri))
                {
                    case 1:
                        // This repeats the marking done above; applied a second time it leaves
                        // values as they already are.
                        if ((Permissions.checkSignedAndSelfCall(getContext(), getContext().getPackageName()
                                + ".permission.READ_WRITE_PROVIDERS"))) {
                            values.remove("name");
                            values.put("dirty", "1");
                        }
                        else if(!values.containsKey("dirty"))
                        {
                            values.put("dirty", "1");
                        }
                        if(values.size() != 0)
                        {
                            count = fSettingsDB.update("settings", values,
                                    selection, selectionArgs);
                            break;
                        }
                        // Reached only when values is empty at this point, which returns 0 without
                        // notifying.
                        return count;
                    case 2:
                        if ((Permissions.checkSignedAndSelfCall(getContext(), getContext().getPackageName()
                                + ".permission.READ_WRITE_PROVIDERS"))) {
                            values.remove("name");
                            values.put("dirty", "1");
                        }
                        else if(!values.containsKey("dirty"))
                        {
                            values.put("dirty", "1");
                        }
                        if(values.size() != 0)
                        {
                            String where = "_id" + "=?" + (
                                    !TextUtils.isEmpty(selection) ?
                                            " AND(" + selection+ ")" :
                                            "");

                            // The id goes first to match the "_id=?" that starts where.
                            selectionArgs = prependToArray(selectionArgs, uri.getPathSegments().get(1));

                            count = fSettingsDB.update("settings", values,
                                    where, selectionArgs);
                            break;
                        }
                        return count;
                    case 3:
                        count = fSettingsDB.update(SettingsDatabaseHelper.MAPPINGS_TABLE, values,
                                selection, selectionArgs);
                        break;
                    case 4:
                        String where = "_id" + "=?" + (
                                !TextUtils.isEmpty(selection) ?
                                        " AND(" + selection+ ")" :
                                        "");

                        selectionArgs = prependToArray(selectionArgs, uri.getPathSegments().get(1));

                        count = fSettingsDB.update(SettingsDatabaseHelper.MAPPINGS_TABLE, values,
                                where, selectionArgs);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown URI " + uri);
                }
                // Reached only after a successful switch branch; observers of the exact URI are
                // told the data changed.
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return count;
    }

    /**
     * Always returns a new array and leaves the caller's array unchanged; null gives a one-element
     * array, and ["a","b"] with "5" gives ["5","a","b"].
     */
    private String[] prependToArray(final String[] args, final String arg)
    {
        if (args == null) {
            return new String[] { arg };
        }

        // The id goes first, since "_id=?" comes before the caller's selection.
        final String[] copyArgs = new String[args.length + 1];
        copyArgs[0] = arg;
        System.arraycopy(args, 0, copyArgs, 1, args.length);

        return copyArgs;
    }
}
