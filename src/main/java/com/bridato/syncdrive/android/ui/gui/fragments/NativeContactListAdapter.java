/*
 * A CursorAdapter that queries the device's contact data rows off the main thread whenever the
 * typed text changes, and binds each row's name and value into a two-line list item. The filter
 * builds the selection and its arguments together, so placeholders and values stay in step. When a
 * row is picked, its number or address is the text put into the field.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for a recipient field from the device's contacts: each phone number and email whose
 * contact name or value holds the typed text, less those already chosen. Rows carry the contact id,
 * the display name and the number or address as "data".
 */
public class NativeContactListAdapter extends CursorAdapter {

    private static final String TAG = "NativeContactListAdapter";
    /**
     * DATA1 is aliased as "data" so that phone and email rows can be read by one column name,
     * whichever kind of row it is.
     */
    private static final String[] PROJECTION = {
            ContactsContract.Data._ID,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.DATA1 + " AS data",
            ContactsContract.Data.PHOTO_THUMBNAIL_URI
    };

    private final Log log;
    private final List<String> chosen;

    public NativeContactListAdapter(Context context, Log log, Cursor cursor, List<String> chosen) {
        super(context, cursor, 0);
        this.log = log;
        this.chosen = chosen;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // With no typed text, no query runs and the null cursor leaves the list empty.
        if (constraint == null || constraint.length() == 0) {
            return null;
        }
        // The first four placeholders are the two mime types, then the name pattern and the value
        // pattern.
        StringBuilder selection = new StringBuilder("(" + ContactsContract.Data.MIMETYPE + "=? OR "
                + ContactsContract.Data.MIMETYPE + "=?) AND (" + ContactsContract.Data.DISPLAY_NAME + " LIKE ? OR "
                + ContactsContract.Data.DATA1 + " LIKE ?)");
        // Typing "ann" gives "%ann%", which matches the text anywhere in the name or value.
        String like = "%" + constraint + "%";
        List<String> args = new ArrayList<>();
        args.add(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        args.add(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        args.add(like);
        args.add(like);
        // Each chosen value adds one "<>?" clause and one argument, so two chosen values make six
        // arguments in all.
        if (chosen != null) {
            for (String value : chosen) {
                selection.append(" AND ").append(ContactsContract.Data.DATA1).append("<>?");
                args.add(value);
            }
        }
        try {
            return mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, PROJECTION,
                    selection.toString(), args.toArray(new String[0]), ContactsContract.Data.DISPLAY_NAME);
        } catch (RuntimeException e) {
            log.e(TAG, "contacts query failed", e);
            return null;
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The value, not the name, is what goes into the field.
        return cursor.getString(cursor.getColumnIndexOrThrow("data"));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1))
                .setText(cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME)));
        ((TextView) view.findViewById(android.R.id.text2)).setText(convertToString(cursor));
    }
}
