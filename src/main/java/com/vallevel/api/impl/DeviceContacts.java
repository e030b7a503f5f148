/*
 * Converts between the device contacts provider and the JSON contacts that backup and restore
 * exchange. read walks the Data table once, ordered by raw contact id, and folds each raw
 * contact's name, phone, email and photo rows into one JSON object. key and content derive
 * comparison strings from those objects: key matches a contact by who it is across accounts and
 * devices, and content tells whether it changed. insert writes one JSON contact back as a new raw
 * contact in a single provider batch, and deviceId names this device for the server.
 */
package com.vallevel.api.impl;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Base64;

import com.vallevel.api.sync.launcher.SyncAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device address book as contacts backup moves it: each raw contact becomes
 * {id, displayName, firstName, lastName, accountName, accountType, phones[{number, type}], emails[{address, type}]}, with
 * its photo, where it has one, as "photo" (Base64).
 */
final class DeviceContacts {

    private DeviceContacts() {
    }

    /**
     * The contacts of the given accounts (all accounts when null or empty).
     */
    static List<JSONObject> read(ContentResolver resolver, Collection<SyncAccount> accounts) throws JSONException {
        // Keyed by raw contact id, so every data row of a raw contact lands in the same object;
        // the LinkedHashMap keeps the query's id order in the returned list.
        Map<Long, JSONObject> contacts = new LinkedHashMap<Long, JSONObject>();
        // The loop reads columns by index: 0 raw contact id, 1 mimetype, 2 data1, 3 data2, 4
        // account name, 5 account type, 6 photo blob, 7 data3. Reordering this projection breaks
        // those reads.
        Cursor cursor = resolver.query(Data.CONTENT_URI,
                new String[] { Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, RawContacts.ACCOUNT_NAME,
                        RawContacts.ACCOUNT_TYPE, Photo.PHOTO, Data.DATA3 },
                Data.MIMETYPE + " IN (?,?,?,?)",
                new String[] { StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE,
                        Photo.CONTENT_ITEM_TYPE },
                Data.RAW_CONTACT_ID);
        // The provider can return a null cursor; that case gives an empty list instead of an
        // exception.
        if (cursor == null) {
            return new ArrayList<JSONObject>();
        }
        try {
            while (cursor.moveToNext()) {
                String accountName = cursor.getString(4);
                String accountType = cursor.getString(5);
                // Rows of accounts outside the filter are dropped before any object is made, so a
                // filtered read holds no contact of other accounts.
                if (!covers(accounts, accountName, accountType)) {
                    continue;
                }
                long rawContactId = cursor.getLong(0);
                JSONObject contact = contacts.get(rawContactId);
                if (contact == null) {
                    contact = new JSONObject();
                    // For raw contact 42 in an account of type T and name N the id is "T:N:42"; a
                    // null account part is concatenated as the text "null".
                    contact.put("id", accountType + ":" + accountName + ":" + rawContactId);
                    // These defaults keep every key present even when a raw contact has no name,
                    // phone or email row, since key and content read them.
                    contact.put("displayName", "");
                    contact.put("accountName", accountName == null ? "" : accountName);
                    contact.put("accountType", accountType == null ? "" : accountType);
                    contact.put("phones", new JSONArray());
                    contact.put("emails", new JSONArray());
                    contacts.put(rawContactId, contact);
                }
                String mimeType = cursor.getString(1);
                // A photo row carries no text in data1, so it is handled before the null-value
                // check that would skip it. The blob is Base64-encoded without line breaks.
                if (Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    byte[] photo = cursor.getBlob(6);
                    if (photo != null) {
                        contact.put("photo", Base64.encodeToString(photo, Base64.NO_WRAP));
                    }
                    continue;
                }
                String value = cursor.getString(2);
                if (value == null) {
                    continue;
                }
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    // with the given and family names (data2, data3), which the contact's edit shows
                    contact.put("displayName", value).putOpt("firstName", cursor.getString(3)).putOpt("lastName", cursor.getString(7));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    // For phone and email rows, data2 (column 3) holds the provider's type code,
                    // the same column that gives the first name for a name row.
                    contact.getJSONArray("phones").put(new JSONObject().put("number", value).put("type", cursor.getInt(3)));
                } else {
                    contact.getJSONArray("emails").put(new JSONObject().put("address", value).put("type", cursor.getInt(3)));
                }
            }
        } finally {
            // Closed in finally, so a JSONException thrown in the middle of the read still
            // releases the cursor.
            cursor.close();
        }
        return new ArrayList<JSONObject>(contacts.values());
    }

    private static boolean covers(Collection<SyncAccount> accounts, String accountName, String accountType) {
        // A null or empty filter covers every account.
        if (accounts == null || accounts.isEmpty()) {
            return true;
        }
        for (SyncAccount account : accounts) {
            // String.valueOf turns null into "null" on both sides, so a null account name matches
            // only a null name, and no exception is thrown.
            if (String.valueOf(account.getAccountName()).equals(String.valueOf(accountName))
                    && String.valueOf(account.getAccountType()).equals(String.valueOf(accountType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Who the contact is, whatever account holds it: its name and first number or address.
     */
    /**
     * This device's id as its contacts endpoint is known by: the phone's device id, or the
     * Android id where the phone's can't be read.
     */
    static String deviceId(android.content.Context context) {
        // Reading the telephony device id can throw without the phone permission. Both that
        // failure and a null id fall back to the secure Android id.
        try {
            String id = ((android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (RuntimeException e) {
            // no phone permission
        }
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * The result is the trimmed, lowercased display name, a bar, then the first phone number, or
     * else the first email address. Every character except letters, digits, @, . and + is stripped
     * from that value, which is then lowercased. Example: display name " Ann Lee" with first
     * number "+1 (555) 010-2" gives "ann lee|+15550102". With neither phones nor emails, nothing
     * follows the bar. Ids, accounts and photos play no part, so the same person matches across
     * devices.
     */
    static String key(JSONObject contact) {
        JSONArray phones = contact.optJSONArray("phones");
        JSONArray emails = contact.optJSONArray("emails");
        String first = phones != null && phones.length() > 0 ? phones.optJSONObject(0).optString("number")
                : emails != null && emails.length() > 0 ? emails.optJSONObject(0).optString("address") : "";
        return contact.optString("displayName").trim().toLowerCase() + "|" + first.replaceAll("[^0-9a-zA-Z@.+]", "").toLowerCase();
    }

    /**
     * The contact without its device identity, to tell whether it changed since the last backup.
     */
    static String content(JSONObject contact) {
        // The phones and emails arrays are appended as JSON text, so any change in a number,
        // address or type, or in their order, changes the string. An id, account or photo change
        // does not.
        return key(contact) + "|" + contact.optJSONArray("phones") + "|" + contact.optJSONArray("emails");
    }

    /**
     * Adds the contact to the device, in the given account (the device's own contacts when null).
     */
    static void insert(ContentResolver resolver, JSONObject contact, String accountName, String accountType) throws Exception {
        // Operation 0 inserts the raw contact. Each later row back-references index 0, so it takes
        // the new raw contact's id when the batch is applied.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, accountName)
                .withValue(RawContacts.ACCOUNT_TYPE, accountType)
                .build());
        // Only the display name is written; the firstName and lastName of the JSON are not used
        // here.
        operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, contact.optString("displayName"))
                .build());
        JSONArray phones = contact.optJSONArray("phones");
        for (int i = 0; phones != null && i < phones.length(); i++) {
            // A phone without a type is stored as mobile.
            operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, phones.getJSONObject(i).optString("number"))
                    .withValue(Phone.TYPE, phones.getJSONObject(i).optInt("type", Phone.TYPE_MOBILE))
                    .build());
        }
        JSONArray emails = contact.optJSONArray("emails");
        for (int i = 0; emails != null && i < emails.length(); i++) {
            // An email without a type is stored as home.
            operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                    .withValue(Email.ADDRESS, emails.getJSONObject(i).optString("address"))
                    .withValue(Email.TYPE, emails.getJSONObject(i).optInt("type", Email.TYPE_HOME))
                    .build());
        }
        // All rows go to the provider in one applyBatch call; a failure there propagates out of
        // insert.
        resolver.applyBatch(ContactsContract.AUTHORITY, operations);
    }
}
