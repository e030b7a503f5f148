/*
 * Cursor adapter for contact search rows, showing each contact's name and a photo fetched by
 * Picasso. When filtering, runQueryOnBackgroundThread clears the recorded GUIDs and builds a new
 * cursor. It goes either through a set FilterQueryProvider or through a query on the contacts
 * filter URI with the typed text. convertToString, which turns a chosen row into text, records
 * each contact's GUID once. Both paths share the GUID list, so both lock on it.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.android.sync.provider.ContactsCloud.Contacts;
import com.bridato.syncdrive.android.ui.R;
import com.squareup.picasso.Picasso;
import com.minonia.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContactListAdapter extends CursorAdapter implements Filterable {
    private final ContentResolver contentResolver;
    @Inject
    protected Log mLog;
    private final LayoutInflater inflater;
    private final Picasso picasso;
    private final List<String> seenGuids = new ArrayList<String>();
    private final String baseUrl;
    private final String[] projection;

    @Override
    public CharSequence convertToString(Cursor cursor) {

        synchronized (seenGuids) {
            if (!seenGuids.contains(cursor.getString(cursor.getColumnIndex("guid")))) {
                seenGuids.add(cursor.getString(cursor.getColumnIndex("guid")));
            }
        }
        return cursor.getString(cursor.getColumnIndex("display_name"));
    }

    public ContactListAdapter(Context context, Cursor cursor, Picasso picasso, String baseUrl,
            String[] projection) {
        // The false argument turns off auto-requery of the cursor.
        super(context, cursor, false);
        contentResolver = context.getContentResolver();
        inflater = LayoutInflater.from(context);
        this.picasso = picasso;
        this.baseUrl = baseUrl;
        this.projection = projection;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating against parent without attaching lets the parent's layout params apply to the
        // row.
        return inflater.inflate(R.layout.cG, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (view != null) {
            TextView nameTextView = (TextView) view.findViewById(R.id.jY);
            ImageView photoImageView = (ImageView) view.findViewById(R.id.jX);

            nameTextView.setText(cursor.getString(cursor.getColumnIndex("display_name")));
            // A null photo_uri means no photo, so the placeholder drawable is set directly.
            // Otherwise the URL joins baseUrl, wsgid, "/picture/" and photo_uri; base "B", wsgid
            // "7" and photo_uri "p" give "B7/picture/p".
            if (cursor.getString(cursor.getColumnIndex("photo_uri")) != null) {
                picasso.load(
                        baseUrl + cursor.getString(cursor.getColumnIndex("wsgid")) + "/picture/"
                                + cursor.getString(cursor.getColumnIndex("photo_uri")))
                        .placeholder(R.drawable.w).fit().into(photoImageView);
            } else {
                photoImageView.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.w));
            }
        }
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A null constraint is treated as empty text, so the query still runs.
        if (constraint == null) {
            constraint = "";
        }
        synchronized (seenGuids) {
            seenGuids.clear();
        }
        final Cursor cursor;
        // A FilterQueryProvider, when set, fully replaces the built-in contacts query.
        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
            Uri uri = null;
            try {
                // The constraint is URL-encoded as UTF-8 before being appended as the last path
                // segment, so characters such as slashes stay inside that one segment.
                uri = Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI,
                        URLEncoder.encode(constraint.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
            }
            // The extra SEARCH_REQ_FROM_SHARE=true parameter goes on the query URI. The given
            // projection picks the columns, and no selection or sort order is passed.
            cursor = contentResolver.query(uri.buildUpon()
                    .appendQueryParameter("SEARCH_REQ_FROM_SHARE", "true").build(), projection, null,
                    null, null);
        }
        return cursor;
    }
}
