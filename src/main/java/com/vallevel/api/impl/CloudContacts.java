/*
 * Writes server contact and group JSON into the ContactsCloud provider and reads it back. mirror
 * empties the contacts, data and accounts tables and reinserts each contact through insert, which
 * adds one contacts row plus data rows for the name, each phone and each email, all tagged with
 * the contact's guid. add replaces single contacts by guid, update rewrites one contact's row and
 * name row in place, and mirrorGroups empties and refills groups and memberships. read rebuilds a
 * contact from its data rows, relying on the value in data1 and the label in data2.
 */
package com.vallevel.api.impl;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.torsavio.android.sync.provider.ContactsCloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the app's copy of the cloud address book (ContactsCloud) equal to the contacts the server
 * holds after a sync.
 */
final class CloudContacts {

    /**
     * read tells row kinds apart by these exact strings, so they must match what insert writes.
     */
    static final String NAME = "vnd.vcast.cursor.item/name";
    static final String PHONE = "vnd.vcast.cursor.item/phone_v2";
    static final String EMAIL = "vnd.vcast.cursor.item/email_v2";

    private CloudContacts() {
    }

    static void mirror(ContentResolver resolver, JSONArray contacts) throws JSONException {
        ContentProviderClient client = resolver.acquireContentProviderClient(ContactsCloud.AUTHORITY);
        if (client == null) {
            return;
        }
        // Acquiring and releasing a client at once only tests that the provider is reachable; with
        // no provider the copy is left as it was.
        client.release();
        // Data rows go before contacts and accounts, each table emptied with no selection; groups
        // and memberships are left to mirrorGroups.
        resolver.delete(ContactsCloud.Data.CONTENT_URI, null, null);
        resolver.delete(ContactsCloud.Contacts.CONTENT_URI, null, null);
        resolver.delete(ContactsCloud.Accounts.CONTENT_URI, null, null);
        Set<String> accounts = new HashSet<String>();
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            insert(resolver, contact);
            // Accounts are deduplicated on type and name joined by a newline, so two contacts of
            // type "x" and name "a" give one accounts row; missing fields read as empty strings.
            String account = contact.optString("accountType") + "\n" + contact.optString("accountName");
            // contacts of no account make an unnamed account row: the contacts screens' device page
            if (accounts.add(account)) {
                ContentValues accountValues = new ContentValues();
                accountValues.put("name", contact.optString("accountName"));
                accountValues.put("type", contact.optString("accountType"));
                resolver.insert(ContactsCloud.Accounts.CONTENT_URI, accountValues);
            }
        }
    }

    /** Adds contacts shared by another user beside the copy's own; a contact added before is replaced. */
    static void add(ContentResolver resolver, JSONArray contacts) throws JSONException {
        for (int i = 0; i < contacts.length(); i++) {
            // Both the data rows and the contact row with this guid are deleted before insert, so
            // a contact sent twice ends with one set of rows, under a new _id.
            String[] guid = {contacts.getJSONObject(i).optString("id")};
            resolver.delete(ContactsCloud.Data.CONTENT_URI, "guid = ?", guid);
            resolver.delete(ContactsCloud.Contacts.CONTENT_URI, "guid = ?", guid);
            insert(resolver, contacts.getJSONObject(i));
        }
    }

    private static void insert(ContentResolver resolver, JSONObject contact) throws JSONException {
        // The server id fills guid, wsgid and contact_key alike; update finds the row by wsgid
        // while read and add find it by guid.
        String guid = contact.optString("id");
        ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("wsgid", guid);
        values.put("contact_key", guid);
        values.put("display_name", contact.optString("displayName"));
        // the name the server gives the contact's picture, which the contact screens fetch
        values.put("photo_uri", contact.optString("picture", null));
        values.put("account_name", contact.optString("accountName"));
        values.put("account_type", contact.optString("accountType"));
        // A missing favorite reads as false and stores 0; a missing version stores 0.
        values.put("favoriate", contact.optBoolean("favorite") ? 1 : 0);
        values.put("version", contact.optInt("version"));
        Uri row = resolver.insert(ContactsCloud.Contacts.CONTENT_URI, values);
        // If the contact insert fails, the data rows are still written with contact_id -1; read
        // and add find them by guid, not by contact_id.
        long contactId = row == null ? -1 : ContentUris.parseId(row);
        // the name row holds the given and family names in data2 and data3, as the device's does
        insertData(resolver, contactId, guid, NAME, contact.optString("displayName"), contact.optString("firstName", null),
                contact.optString("lastName", null));
        JSONArray phones = contact.optJSONArray("phones");
        for (int j = 0; phones != null && j < phones.length(); j++) {
            // The integer type is stored as text in data2, e.g. type 2 as "2" and a missing type
            // as "0"; read turns it back with getInt.
            insertData(resolver, contactId, guid, PHONE, phones.getJSONObject(j).optString("number"),
                    String.valueOf(phones.getJSONObject(j).optInt("type")), null);
        }
        JSONArray emails = contact.optJSONArray("emails");
        for (int j = 0; emails != null && j < emails.length(); j++) {
            insertData(resolver, contactId, guid, EMAIL, emails.getJSONObject(j).optString("address"),
                    String.valueOf(emails.getJSONObject(j).optInt("type")), null);
        }
    }

    /** The app's copy of one cloud contact (by guid) as {displayName, phones[{number,type}], emails[{address,type}]}; null when unknown. */
    static JSONObject read(ContentResolver resolver, String guid) throws JSONException {
        // The column indexes used below, 0 for mimetype, 1 for data1 and 2 for data2, depend on
        // this projection's order.
        Cursor data = resolver.query(ContactsCloud.Data.CONTENT_URI, new String[] { "mimetype", "data1", "data2" }, "guid = ?",
                new String[] { guid }, null);
        JSONObject contact = null;
        try {
            while (data != null && data.moveToNext()) {
                // The object is made on the first row, so a guid without data rows gives null;
                // JSONObject.append starts each array on its first phone or email.
                contact = contact != null ? contact : new JSONObject();
                if (NAME.equals(data.getString(0))) {
                    contact.put("displayName", data.getString(1));
                } else if (PHONE.equals(data.getString(0))) {
                    contact.append("phones", new JSONObject().put("number", data.getString(1)).put("type", data.getInt(2)));
                } else if (EMAIL.equals(data.getString(0))) {
                    contact.append("emails", new JSONObject().put("address", data.getString(1)).put("type", data.getInt(2)));
                }
            }
        } finally {
            if (data != null) {
                data.close();
            }
        }
        return contact;
    }

    /** Takes the server's copy of one changed contact into the app's copy, where it keeps its row. */
    static void update(ContentResolver resolver, JSONObject contact) {
        String[] guid = new String[] { contact.optString("id") };
        ContentValues values = new ContentValues();
        values.put("display_name", contact.optString("displayName"));
        values.put("favoriate", contact.optBoolean("favorite") ? 1 : 0);
        values.put("version", contact.optInt("version"));
        // The contact row is matched on wsgid and the name row on guid plus the NAME mimetype;
        // insert writes one id into both, so both updates reach the same contact. Photo, account,
        // phone and email rows stay as they were.
        resolver.update(ContactsCloud.Contacts.CONTENT_URI, values, "wsgid=?", guid);
        ContentValues name = new ContentValues();
        name.put("data1", contact.optString("displayName"));
        // Names are rewritten only when firstName is present; then a missing lastName is written
        // as an empty string.
        if (contact.has("firstName")) {
            name.put("data2", contact.optString("firstName"));
            name.put("data3", contact.optString("lastName"));
        }
        resolver.update(ContactsCloud.Data.CONTENT_URI, name, "guid=? AND mimetype=?", new String[] { guid[0], NAME });
    }

    /** Keeps the app's copy of the cloud groups and their members equal to the server's groups. */
    static void mirrorGroups(ContentResolver resolver, JSONArray groups) throws JSONException {
        // Memberships are cleared before groups; a null groups array leaves both tables empty.
        resolver.delete(ContactsCloud.GroupsMembership.CONTENT_URI, null, null);
        resolver.delete(ContactsCloud.Groups.CONTENT_URI, null, null);
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("guid", group.optString("id"));
            // The group id goes into guid and wsgid, and each member's group_id holds the same id,
            // which the provider's lookup counts against wsgid.
            values.put("wsgid", group.optString("id"));
            values.put("title", group.optString("name"));
            values.put("account_name", group.optString("account"));
            resolver.insert(ContactsCloud.Groups.CONTENT_URI, values);
            JSONArray members = group.optJSONArray("members");
            for (int j = 0; members != null && j < members.length(); j++) {
                ContentValues member = new ContentValues();
                // members is an array of strings, each stored as a person id.
                member.put("person", members.getString(j));
                member.put("group_id", group.optString("id"));
                resolver.insert(ContactsCloud.GroupsMembership.CONTENT_URI, member);
            }
        }
    }

    /**
     * Each data row carries both contact_id and guid; only the name row passes data3, and null
     * values are stored as SQL NULL.
     */
    private static void insertData(ContentResolver resolver, long contactId, String guid, String mimeType, String value, String data2,
            String data3) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("guid", guid);
        values.put("mimetype", mimeType);
        values.put("data1", value);
        values.put("data2", data2);
        values.put("data3", data3);
        resolver.insert(ContactsCloud.Data.CONTENT_URI, values);
    }
}
