/*
 * Checks that the manifest registers ContactsSearchSuggestionsProvider under its authority, then
 * saves two queries through it and reads them back from the search-suggestion URI. The test polls
 * that URI and compares the sorted names, so it passes whatever order the rows come back in.
 */
package com.bridato.syncdrive.android.ui.nab.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.SearchManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contact searches are kept and come back as suggestions from the provider the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsSearchSuggestionsTest {

    @Test
    public void savedContactSearchesAreSuggestedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // resolveContentProvider reads the manifest's provider entries, so info.name shows which
        // class is declared; setupContentProvider then creates the instance that the later queries
        // reach.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(ContactsSearchSuggestionsProvider.AUTHORITY, 0);
        assertEquals(ContactsSearchSuggestionsProvider.class.getName(), info.name);
        Robolectric.setupContentProvider(ContactsSearchSuggestionsProvider.class, ContactsSearchSuggestionsProvider.AUTHORITY);

        ContactsSearchSuggestionsProvider.save(app, "alice");
        ContactsSearchSuggestionsProvider.save(app, "bob");
        // Saving runs on a worker thread; wait for both rows.
        Uri uri = Uri.parse("content://" + ContactsSearchSuggestionsProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> suggestions = new ArrayList<String>();
        // Each try sleeps first and rebuilds the list from a fresh cursor, so rows from an earlier
        // read are never counted twice; it stops at two rows or after 50 tries, about five
        // seconds.
        for (int tries = 0; tries < 50 && suggestions.size() < 2; tries++) {
            Thread.sleep(100);
            suggestions.clear();
            Cursor cursor = app.getContentResolver().query(uri, null, null, new String[] {""}, null);
            while (cursor.moveToNext()) {
                suggestions.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
            }
            cursor.close();
        }
        // Sorting makes the comparison independent of the provider's row order.
        Collections.sort(suggestions);
        assertEquals("[alice, bob]", suggestions.toString());
    }
}
