package com.vallevel.api.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.ContactsContract.RawContacts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The device's address book as it was before the last contacts restore (or when the user last
 * took a snapshot): the ids of its contacts and when it was kept. Undoing the restore takes the
 * address book back to it.
 */
final class ContactSnapshot {

    private static final String PREFS = "com.vallevel.contactsnapshot";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private ContactSnapshot() {
    }

    static void take(Context context) throws JSONException {
        JSONArray ids = new JSONArray();
        for (JSONObject contact : DeviceContacts.read(context.getContentResolver(), null)) {
            ids.put(contact.getString("id"));
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("ids", ids.toString())
                .putLong("taken", System.currentTimeMillis()).commit();
    }

    /** Removes the contacts added since the snapshot, if it was kept within days; returns how many went. */
    static int restore(Context context, int days) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("ids") || System.currentTimeMillis() - prefs.getLong("taken", 0) > days * DAY) {
            return 0;
        }
        JSONArray ids = new JSONArray(prefs.getString("ids", "[]"));
        Set<String> kept = new HashSet<String>();
        for (int i = 0; i < ids.length(); i++) {
            kept.add(ids.getString(i));
        }
        ContentResolver resolver = context.getContentResolver();
        int removed = 0;
        for (JSONObject contact : DeviceContacts.read(resolver, null)) {
            String id = contact.getString("id");
            if (!kept.contains(id)) {
                resolver.delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, Long.parseLong(id.substring(id.lastIndexOf(':') + 1))),
                        null, null);
                removed++;
            }
        }
        return removed;
    }
}
