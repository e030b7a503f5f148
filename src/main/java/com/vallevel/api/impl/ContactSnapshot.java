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
 * The device's address book as it was before the day's first contacts restore (or when the user last
 * took a snapshot): the ids of its contacts and when it was kept. Undoing the restores takes the
 * address book back to it, once.
 */
final class ContactSnapshot {

    private static final String PREFS = "com.vallevel.contactsnapshot";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private ContactSnapshot() {
    }

    /** Keeps the address book as it is now; before a restore (keep), a snapshot kept within the day stays. */
    static void take(Context context, boolean keep) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (keep && prefs.contains("ids") && System.currentTimeMillis() - prefs.getLong("taken", 0) <= DAY) {
            return;
        }
        JSONArray ids = new JSONArray();
        for (JSONObject contact : DeviceContacts.read(context.getContentResolver(), null)) {
            ids.put(contact.getString("id"));
        }
        prefs.edit().putString("ids", ids.toString())
                .putLong("taken", System.currentTimeMillis()).commit();
    }

    /** Removes the contacts added since the snapshot, if it was kept within days, and drops it; returns how many went. */
    static int restore(Context context, int days) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("ids") || System.currentTimeMillis() - prefs.getLong("taken", 0) > days * DAY) {
            return 0;
        }
        JSONArray ids = new JSONArray(prefs.getString("ids", "[]"));
        prefs.edit().remove("ids").commit();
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
