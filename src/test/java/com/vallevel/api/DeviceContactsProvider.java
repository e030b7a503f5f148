/*
 * Keeps raw contacts and data rows in two lists. A raw contact's id is its 1-based position in
 * rawContacts, and each data row points back to it through raw_contact_id. add and photo write
 * through insert like any caller. query answers a contact URI with that contact's name row, and
 * the phones or emails paths with one contact's rows of that kind. Any other URI is answered with
 * data rows filtered by selectionArgs taken as MIME types. Raw contact columns are merged into
 * each result row. delete removes one raw contact's data rows, or everything for the root path;
 * update changes nothing.
 */
package com.vallevel.api;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: the device's contacts provider, holding raw contacts and their data rows in memory
 * (Robolectric has none).
 */
public class DeviceContactsProvider extends ContentProvider {

    /**
     * Index i holds raw contact id i+1. Single entries are never removed, so ids keep their
     * positions until a full clear.
     */
    final List<ContentValues> rawContacts = new ArrayList<ContentValues>();
    /**
     * Data rows stay in insertion order, which names and query follow.
     */
    final List<ContentValues> data = new ArrayList<ContentValues>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Adds a raw contact with a name (given and family names at its last space), a phone number and an email address. */
    public void add(String account, String name, String phone, String email) {
        ContentValues raw = new ContentValues();
        raw.put(RawContacts.ACCOUNT_NAME, account);
        // The account type is set only with an account name, so a null account leaves both columns
        // null.
        raw.put(RawContacts.ACCOUNT_TYPE, account == null ? null : "com.example");
        // insert returns raw_contacts/N, where N is the new list size, so the first contact gets
        // id 1.
        long id = ContentUris.parseId(insert(RawContacts.CONTENT_URI, raw));
        // The given name is the text before the last space and the family name the text after it:
        // "Ada Lovelace" gives DATA2 "Ada" and DATA3 "Lovelace". A name with no space gives an
        // empty given name and the whole name as the family name.
        row(id, "vnd.android.cursor.item/name", name, name.substring(0, name.lastIndexOf(' ') + 1).trim())
                .put(Data.DATA3, name.substring(name.lastIndexOf(' ') + 1));
        // DATA2 holds the type as a string: 2 is the mobile phone type and 1 the home email type
        // in ContactsContract.
        row(id, "vnd.android.cursor.item/phone_v2", phone, 2);
        row(id, "vnd.android.cursor.item/email_v2", email, 1);
    }

    /** Gives a raw contact (numbered from 1) a photo. */
    public void photo(long rawContactId, byte[] photo) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, "vnd.android.cursor.item/photo");
        values.put(Data.DATA15, photo);
        insert(Data.CONTENT_URI, values);
    }

    /** Adds a data row; returns it as the provider holds it. */
    private ContentValues row(long rawContactId, String mimeType, String value, Object data2) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, mimeType);
        values.put(Data.DATA1, value);
        values.put(Data.DATA2, String.valueOf(data2));
        insert(Data.CONTENT_URI, values);
        // The returned object is the stored row itself, so a later put on it, such as DATA3 in
        // add, changes what the provider holds.
        return data.get(data.size() - 1);
    }

    /**
     * Lists DATA1 of every name row in insertion order, including rows of raw contacts whose data
     * was not deleted.
     */
    public List<String> names() {
        List<String> names = new ArrayList<String>();
        for (ContentValues row : data) {
            if ("vnd.android.cursor.item/name".equals(row.getAsString(Data.MIMETYPE))) {
                names.add(row.getAsString(Data.DATA1));
            }
        }
        return names;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor's columns are exactly the projection, and its length is read below, so
        // callers pass one.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Without a special path, selectionArgs are read as the MIME types to keep. Null args keep
        // every row.
        List<String> mimeTypes = selectionArgs == null ? null : Arrays.asList(selectionArgs);
        // A contact (contacts/N) is its name row, under display_name and _id; a contact's phones or
        // emails (data/phones, data/emails, contact_id=?) are its rows of that kind.
        String contactId = null;
        if (uri.getPath().startsWith("/contacts/")) {
            contactId = uri.getLastPathSegment();
            mimeTypes = Arrays.asList("vnd.android.cursor.item/name");
        } else if (uri.getPath().matches("/data/(phones|emails)") && "contact_id=?".equals(selection)) {
            // The first argument is the contact id, compared as a string with each row's
            // raw_contact_id.
            contactId = selectionArgs[0];
            mimeTypes = Arrays.asList(uri.getPath().endsWith("phones")
                    ? "vnd.android.cursor.item/phone_v2" : "vnd.android.cursor.item/email_v2");
        }
        for (ContentValues row : data) {
            // A row is skipped if its MIME type is not wanted or it belongs to another contact.
            if (mimeTypes != null && !mimeTypes.contains(row.getAsString(Data.MIMETYPE))
                    || contactId != null && !contactId.equals(row.getAsString(Data.RAW_CONTACT_ID))) {
                continue;
            }
            // Ids are 1-based, so id 1 reads index 0.
            ContentValues raw = rawContacts.get(row.getAsInteger(Data.RAW_CONTACT_ID) - 1);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column found on the raw contact wins over the data row's, so account_name
                // comes from the raw contact.
                values[i] = raw.containsKey(projection[i]) ? raw.get(projection[i]) : row.get(projection[i]);
                // For a contact path, display_name is the name row's DATA1 and _id is the path's
                // id; contacts/2, for example, yields _id "2".
                if (contactId != null && Data.DISPLAY_NAME.equals(projection[i])) {
                    values[i] = row.get(Data.DATA1);
                } else if (contactId != null && Data._ID.equals(projection[i])) {
                    values[i] = contactId;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPath().startsWith("/raw_contacts")) {
            rawContacts.add(new ContentValues(values));
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContacts.size());
        }
        ContentValues row = new ContentValues(values);
        // Rows without data1, such as photo rows, get an explicit null, so DATA1 reads as null on
        // every row.
        if (row.containsKey("data1") == false) {
            // StructuredName.DISPLAY_NAME, Phone.NUMBER and Email.ADDRESS are all data1
            row.put(Data.DATA1, (String) null);
        }
        data.add(row);
        // The data URI's id is the new size of the data list, counted from 1.
        return ContentUris.withAppendedId(Data.CONTENT_URI, data.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // raw_contacts/N removes only N's data rows and keeps its entry, so other ids keep their
        // positions. It returns 1 if any row went, otherwise 0.
        if (uri.getPathSegments().size() > 1) { // one raw contact: its rows go
            final long id = ContentUris.parseId(uri);
            return data.removeIf(row -> row.getAsLong(Data.RAW_CONTACT_ID) == id) ? 1 : 0;
        }
        // The root path returns the raw contact count from before the clear. After it, new ids
        // start again at 1.
        int count = rawContacts.size();
        rawContacts.clear();
        data.clear();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are ignored and report zero rows changed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
