package com.bridato.syncdrive.android.ui.nab.provider;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;

/**
 * Keeps the contact searches made, so the search box can suggest them again.
 */
public class ContactsSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public static final String AUTHORITY = "com.bridato.syncdrive.android.ui.nab.provider.ContactsSearchSuggestionsProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public ContactsSearchSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

    /** Records one search query. */
    public static void save(Context context, String query) {
        new SearchRecentSuggestions(context, AUTHORITY, MODE).saveRecentQuery(query, null);
    }
}
