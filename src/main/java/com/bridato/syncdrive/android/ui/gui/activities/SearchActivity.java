/*
 * Turns a search request into the launch of a matching browsing screen, then closes itself.
 * onCreate calls finish at once and reads the app_data bundle of the incoming intent. When the
 * bundle carries a search_query_type, that type is mapped to a target activity and an
 * adapter_type, which is written into the same bundle. The result intent carries ACTION_SEARCH,
 * the lower-cased query and the bundle. It is then either copied into an intent for the class
 * named by return_search_query_to_activity, or started for a result after the soft keyboard is
 * hidden. Queries shorter than three characters open a WarningActivity instead.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.dagger.tools.InjectedActivity;
import com.minonia.util.Log;

import javax.inject.Inject;

public class SearchActivity extends InjectedActivity implements Constants {

    @Inject
    protected Log mLog;

    @Inject
    protected InstrumentationManager mInstrumentationManager;

    /**
     * Only modes 1 and 2 set a target class. Any other mode, including the 0 that getInt returns
     * when MODE is absent, leaves the intent with no component.
     */
    private void setIntentClassForMode(final Class clazz, final int mode, final Intent intent) {
        switch (mode) {
            case 1:
                intent.setClass(SearchActivity.this, clazz);
                break;
            case 2:
                intent.setClass(SearchActivity.this, clazz);
                break;
            default:
                break;
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing first closes this activity whatever path follows, while the rest of onCreate
        // still runs and may start another activity.
        finish();
        // Without an app_data bundle nothing is launched and the keyboard is not touched.
        if (getIntent().getBundleExtra("app_data") == null) {
            return;
        }
        Intent intent = getIntent();

        String searchQueryType = intent.getBundleExtra("app_data").getString("search_query_type");
        Intent resultIntent;
        // With no query type there is no result intent; the branch below then only hides the
        // keyboard, or does nothing when a return activity is named.
        if (searchQueryType == null) {
            resultIntent = null;
        } else {
            int mode = intent.getBundleExtra("app_data").getInt("MODE");

            resultIntent = new Intent();
            Bundle data;
            String lowerCaseQuery;

            data = intent.getBundleExtra("app_data");
            String query = intent.getStringExtra("query");
            // The raw query is logged before the length check, so short queries are logged too.
            mInstrumentationManager.logSearch(query);
            lowerCaseQuery = query.toLowerCase();
            // Below three characters, for example "ab", a warning is shown with the minimum of 3
            // filled into its message, and no result intent is launched.
            if (query.length() < 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("TITLE", R.string.search_query_too_short_title);
                bundle.putString("HEAD_FULL", getString(R.string.search_query_too_short_message,
                        3));
                Intent dialogActivityIntent = new Intent(this,
                        WarningActivity.class);
                dialogActivityIntent.putExtras(bundle);
                startActivity(dialogActivityIntent);
                resultIntent = null;
            } else if (searchQueryType.equals("SONG")
                    || searchQueryType.equals("SONG_WITH_SPECIFIC_ALBUM")
                    || searchQueryType.equals("SONG_WITH_SPECIFIC_ARTIST")
                    || searchQueryType.equals("SONG_WITH_SPECIFIC_GENRE")
                    || searchQueryType.equals("SONG_WITH_SPECIFIC_PLAYLIST")) {
                setIntentClassForMode(SongsActivity.class, mode, resultIntent);
                data.putString("adapter_type", "SONG");
                // The song types keep the query exactly as typed for the collection name, while
                // the album, artist and genre types below use the lower-cased form.
                data.putString("collection_name", intent
                        .getStringExtra("query"));
            } else if (searchQueryType.equals("PICTURE")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                data.putString("adapter_type", "PICTURE");
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("GALLERY")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("MOVIE")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                data.putString("adapter_type", "MOVIE");
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("DOCUMENT")) {
                setIntentClassForMode(ListActivity.class, mode, resultIntent);
                data.putString("adapter_type", "DOCUMENT");
            } else if (searchQueryType.equals("RECENT")) {
                // RECENT and ALL target ListActivity directly, so MODE has no effect on them.
                resultIntent.setClass(SearchActivity.this, ListActivity.class);
                data.putString("adapter_type", "RECENT");
            } else if (searchQueryType.equals("ALL")) {
                resultIntent.setClass(SearchActivity.this, ListActivity.class);
                data.putString("adapter_type", "ALL");
            } else if (searchQueryType.equals("ALBUMS")) {
                // ALBUMS, ARTISTS and GENRES open SongsActivity filtered to one collection, named
                // by the lower-cased query.
                setIntentClassForMode(SongsActivity.class, mode, resultIntent);
                data.putString("adapter_type", "SONG_WITH_SPECIFIC_ALBUM");
                data.putString("collection_name", lowerCaseQuery);
            } else if (searchQueryType.equals("ARTISTS")) {
                setIntentClassForMode(SongsActivity.class, mode, resultIntent);
                data.putString("adapter_type", "SONG_WITH_SPECIFIC_ARTIST");
                data.putString("collection_name", lowerCaseQuery);
            } else if (searchQueryType.equals("GENRES")) {
                setIntentClassForMode(SongsActivity.class, mode, resultIntent);
                data.putString("adapter_type", "SONG_WITH_SPECIFIC_GENRE");
                data.putString("collection_name", lowerCaseQuery);
                data.putString("genre_name", lowerCaseQuery);
            } else if (searchQueryType.equals("PICTURE_ALBUMS")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                data.putString("adapter_type", "PICTURE");
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("PICTURES_WITH_SPECIFIC_ALBUM")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                data.putString("name", getString(R.string.search_results_album_name));
                data.putString("adapter_type", "PICTURE");
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("GALLERY_ALBUMS")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                data.putString("adapter_type", "GALLERY");
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("GALLERY_WITH_SPECIFIC_ALBUM")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                data.putString("name", getString(R.string.search_results_album_name));
                data.putString("adapter_type", "GALLERY");
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("COLLECTIONS")
                    || searchQueryType.equals("MOVIES_WITH_SPECIFIC_COLLECTION")) {
                setIntentClassForMode(GridActivity.class, mode, resultIntent);
                data.putString("adapter_type", "MOVIE");
                resultIntent.putExtra("is_action_bar_without_spinner", true);
            } else if (searchQueryType.equals("PLAYLISTS")) {
                setIntentClassForMode(SongsActivity.class, mode, resultIntent);
                data.putString("adapter_type", "SONG");
                // PLAYLISTS puts a null collection_name, overwriting any value that the incoming
                // bundle carried.
                data.putString("collection_name", null);
            } else if (searchQueryType.equals("PICTURES_WITH_SPECIFIC_TIMELINE")
                    || searchQueryType.equals("GALLERY_WITH_SPECIFIC_TIMELINE")
                    || searchQueryType.equals("MOVIES_WITH_SPECIFIC_TIMELINE")) {
                // The timeline types always target GridActivity and add no adapter_type, so
                // whatever value the incoming bundle held is passed on.
                resultIntent.setClass(SearchActivity.this, GridActivity.class);
            }
            // Reached for every typed query of three or more characters, including a type that no
            // branch matches, whose intent then has no target class.
            if (resultIntent != null) {
                // The two album types keep the localized album name set above; every other type
                // shows the query exactly as typed.
                if (!searchQueryType.equals("PICTURES_WITH_SPECIFIC_ALBUM")
                        && !searchQueryType.equals("GALLERY_WITH_SPECIFIC_ALBUM")) {
                    data.putString("name", intent.getStringExtra("query"));
                }
                resultIntent.setAction(Intent.ACTION_SEARCH);
                resultIntent.putExtra("app_data", data);
                resultIntent.putExtra(SearchManager.QUERY, lowerCaseQuery);
                // When first_search is false or absent, SINGLE_TOP reuses the target if it is
                // already on top of its task; only a first search skips the flag.
                if (!intent.getBundleExtra("app_data").getBoolean("first_search")) {
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                // The picker flag is copied from the bundle to a top-level extra, defaulting to
                // false when it is absent.
                boolean isPickerForSharing = data.getBoolean("is_picker_for_sharing", false);
                resultIntent.putExtra("is_picker_for_sharing", isPickerForSharing);
                resultIntent.putExtra("refresh", true);
            }
        }
        // When a return class is named, the result intent's extras and action are copied into an
        // intent for that class, replacing any chosen target class.
        if (getIntent().getBundleExtra("app_data").getString("return_search_query_to_activity") != null) {
            if (resultIntent != null) {
                try {
                    Intent returnIntent = new Intent(this, Class.forName(getIntent()
                            .getBundleExtra("app_data")
                            .getString("return_search_query_to_activity")));
                    returnIntent.putExtras(resultIntent);
                    returnIntent.setAction(resultIntent.getAction());
                    startActivity(returnIntent);
                } catch (Exception e) {
                    // something went wrong, may the user try again
                }
            }
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            // A new View stands in when nothing has focus, so there is an object to ask for a
            // window token.
            if (view == null)
                view = new View(this);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (resultIntent != null)
                startActivityForResult(resultIntent, 2);
        }
    }

}
