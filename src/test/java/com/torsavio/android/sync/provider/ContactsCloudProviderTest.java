/*
 * Fills the ContactsCloud provider through the application's resolver with two contacts, two
 * groups in different accounts and two memberships in g1. It then counts what the filter URIs and
 * the membership lookup URI return. A filter takes its text as the last path segment. The lookup
 * takes an account name, or "default", as its only selection argument.
 */
package com.torsavio.android.sync.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cloud address book copy: filtering contacts and groups by text, and the groups of an
 * account with their member counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsCloudProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads pairs as alternating column and value, so it needs an even count. For example,
     * ("wsgid", "c1", "display_name", "Ada Lovelace") puts two columns.
     */
    private void insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        resolver.insert(uri, values);
    }

    /**
     * Asks for every column with no selection, and passes args only as selection arguments. It
     * closes the cursor once the row count is read.
     */
    private int count(Uri uri, String[] args) {
        Cursor cursor = resolver.query(uri, null, null, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void filtersAndGroupLookups() {
        insert(ContactsCloud.Contacts.CONTENT_URI, "wsgid", "c1", "display_name", "Ada Lovelace");
        insert(ContactsCloud.Contacts.CONTENT_URI, "wsgid", "c2", "display_name", "Alan Turing");
        insert(ContactsCloud.Groups.CONTENT_URI, "wsgid", "g1", "title", "Family", "account_name", "me@example.com");
        insert(ContactsCloud.Groups.CONTENT_URI, "wsgid", "g2", "title", "Work", "account_name", "other@example.com");
        insert(ContactsCloud.GroupsMembership.CONTENT_URI, "person", "c1", "group_id", "g1");
        insert(ContactsCloud.GroupsMembership.CONTENT_URI, "person", "c2", "group_id", "g1");

        // "lovel" finds "Ada Lovelace", so the filter ignores case. "a" occurs in both names, so
        // both match.
        assertEquals(1, count(Uri.withAppendedPath(ContactsCloud.Contacts.CONTENT_FILTER_URI, "lovel"), null));
        assertEquals(2, count(Uri.withAppendedPath(ContactsCloud.Contacts.CONTENT_FILTER_URI, "a"), null));
        // Only the Work group contains "wor".
        assertEquals(1, count(Uri.withAppendedPath(ContactsCloud.Groups.CONTENT_FILTER_URI, "wor"), null));

        // "default" lists every account's groups
        assertEquals(2, count(ContactsCloud.GroupsMembership.CONTENT_LOOKUP_URI, new String[] { "default" }));
        Cursor family = resolver.query(ContactsCloud.GroupsMembership.CONTENT_LOOKUP_URI, null, null,
                new String[] { "me@example.com" }, null);
        // The cursor must be moved to a row before column values are read. The row count needs no
        // move.
        family.moveToFirst();
        assertEquals(1, family.getCount());
        assertEquals("Family", family.getString(family.getColumnIndex("title")));
        assertEquals(2, family.getInt(family.getColumnIndex("member_count")));
        family.close();
    }
}
