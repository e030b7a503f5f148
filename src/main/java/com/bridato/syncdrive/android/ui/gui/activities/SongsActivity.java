/*
 * Song-list screen built on AllFilesActivity that sets the action-bar title, side-menu header and
 * options menu from the inherited mode and adapterType values and from the starting intent.
 * Injected helpers format genre names and toggle menu items, and the injected flag hides R.id.nD.
 * When a search intent's results arrive through notifyFragmentObserver, the title is rebuilt from
 * the search app data and hideMenuItems is updated, which onPrepareOptionsMenu reads. Selecting
 * R.id.jn builds a query from the data fragment and starts an AddCollectionToPlayNowTask. That
 * task is stopped before a new one starts and on destroy.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapter;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetObserver;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.GenreDisplayHelper;

import javax.inject.Inject;
import javax.inject.Named;

public class SongsActivity extends AllFilesActivity implements
        PlayNowAdapter.PlayNowApdaterListener, FragmentDataSetObserver {

    @Inject
    FragmentMenuHelper mFragmentMenuHelper;

    @Inject
    GenreDisplayHelper genreDisplayHelper;

    @Inject
    AddCollectionToPlayNowTaskFactory mAddCollectionToPlayNowTaskFactory;

    @Inject
    @Named("show_manual_upload")
    boolean mShowManualUpload;

    /**
     * Holds the one add-to-play-now task this screen started so it can be stopped; it is null when
     * none is held.
     */
    protected AddCollectionToPlayNowTask playNowTask;

    /**
     * Starts true and changes only for search intents in notifyFragmentObserver, so outside a
     * search the items it controls stay hidden.
     */
    private boolean hideMenuItems = true;

    @Override
    protected void enableSlidingMenu(int headerResourceId) {
        // Ignores the passed header id and uses R.string.jr for mode 2 and R.string.jl for any
        // other mode.
        if (mode == 2) {
            super.enableSlidingMenu(R.string.jr);
        } else {
            super.enableSlidingMenu(R.string.jl);
        }
    }

    @Override
    protected final void updateTitle(String forcedTitle, String playlistNameToShow,
            String artistNameToShow, boolean forceDefaultTabSelection) {
        // A non-null forcedTitle takes this branch. Outside a search, adapterType picks the title,
        // while a search shows forcedTitle as given. Either way the navigation menu is locked.
        if (forcedTitle != null) {
            String action = getIntent().getAction();
            if (!Intent.ACTION_SEARCH.equals(action)) {
                if ("SONG_WITH_SPECIFIC_ALBUM".equals(adapterType)) {
                    setActionBarTitle(getString(R.string.sl));
                } else if ("SONG_WITH_SPECIFIC_ARTIST".equals(adapterType)) {
                    setActionBarTitle(getString(R.string.sm));
                } else if ("SONG_WITH_SPECIFIC_GENRE".equals(adapterType)) {
                    // A null or empty name falls back to R.string.sn; otherwise the helper formats
                    // the genre name.
                    if (TextUtils.isEmpty(playlistNameToShow)) {
                        setActionBarTitle(getString(R.string.sn));
                    } else {
                        setActionBarTitle(genreDisplayHelper.displayGenre(playlistNameToShow));
                    }
                } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(adapterType)) {
                    if (TextUtils.isEmpty(playlistNameToShow)) {
                        setActionBarTitle(getString(R.string.so));
                    } else {
                        setActionBarTitle(playlistNameToShow);
                    }
                } else {
                    // Adapter types not listed above show forcedTitle itself.
                    setActionBarTitle(forcedTitle);
                }
            } else {
                setActionBarTitle(forcedTitle);
            }
            lockNavigationMenu();
        } else {
            // Builds the count suffix, e.g. 12 items gives " (12)". It is " (0)" when the fragment
            // is not a DataViewFragment.
            String items = " (" + (dataFragment instanceof DataViewFragment
                    ? ((DataViewFragment) dataFragment).getItemCount() : 0) + ")";
            // Modes other than 1 and 2 leave the title unchanged on this branch.
            if (1 == mode) {
                setActionBarTitle(getString(R.string.oK) + items);
            } else if (2 == mode) {
                Bundle extras = getIntent().getExtras();
                String albumName = extras.getString("name");
                // A non-empty name extra replaces the counted title and locks navigation. A
                // missing or empty name falls back to the same counted title as mode 1.
                if (albumName != null && albumName.length() > 0) {
                    setActionBarTitle(albumName);
                    lockNavigationMenu();
                } else {
                    setActionBarTitle(getString(R.string.oK) + items);
                }
            }
        }
        // Runs on every path, so the up button is enabled whichever title was chosen.
        setActionBarDisplayHomeAsUpEnabled(true);
        setActionBarHomeAsUpIndicator(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.az, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In mode 2 every item is hidden, and the superclass preparation is skipped.
        if (2 == mode) {
            FragmentMenuHelper.hideAllMenuItems(menu);
            return true;
        } else {
            MenuItem playNow = menu.findItem(R.id.jw);
            if (playNow != null) {
                // Shown only in mode 1, then forced hidden while hideMenuItems is set. The later
                // PLAYLISTS check can hide it again.
                playNow.setVisible(1 == mode);
                if (hideMenuItems) {
                    playNow.setVisible(false);
                }
            }

            mFragmentMenuHelper.hideMenuItem(menu, R.id.ku);
            if ("ALBUMS".equals(adapterType)){
                mFragmentMenuHelper.hideMenuItem(menu, R.id.kE);
            }
            // The R.bool.aC resource gates showing R.id.kz. Even then it appears only for album
            // lists and specific-playlist lists, including both shared playlist types.
            if (getResources().getBoolean(R.bool.aC)) {
                boolean isAlbumOrSpecificPlaylist =
                        "SONG_WITH_SPECIFIC_ALBUM".equals(adapterType) ||
                        "SONG_WITH_SPECIFIC_PLAYLIST".equals(adapterType) ||
                        "SONG_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME".equals(
                                adapterType) ||
                        "SONG_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME".equals(
                                adapterType);
                if (isAlbumOrSpecificPlaylist) {
                    mFragmentMenuHelper.showMenuItem(menu, R.id.kz);
                }
            }
            if ("PLAYLISTS".equals(adapterType)) {
                mFragmentMenuHelper.hideMenuItem(menu, R.id.jw);
            }
            if (!mShowManualUpload){
                mFragmentMenuHelper.hideMenuItem(menu, R.id.nD);
            }

            // Looks up R.id.jn first and falls back to R.id.db. The item found takes the hide flag
            // and a title matched to adapterType; other adapter types keep its existing title.
            MenuItem item = menu.findItem(R.id.jn);
            if (item == null) {
                item = menu.findItem(R.id.db);
            }
            if (hideMenuItems) {
                item.setVisible(false);
            }
            if (item != null) {
                if ("SONG_WITH_SPECIFIC_ALBUM".equals(adapterType)) {
                    item.setTitle(R.string.au);
                } else if ("SONG_WITH_SPECIFIC_ARTIST".equals(adapterType)) {
                    item.setTitle(R.string.aD);
                } else if ("SONG_WITH_SPECIFIC_GENRE".equals(adapterType)) {
                    item.setTitle(R.string.hp);
                } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(adapterType)) {
                    item.setTitle(R.string.nf);
                }
            }
            // Superclass preparation runs last, so it sees the visibility set above and may still
            // change it.
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // R.id.jw opens PlayNowActivity and consumes the event.
        if (item.getItemId() == R.id.jw) {
            Intent intent = new Intent(this, PlayNowActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.jn) {
            // Only a DataViewFragment can build the query. The previous task is stopped first, so
            // only one is held at a time. This branch does not return, so the superclass also
            // receives the item.
            if (dataFragment instanceof DataViewFragment) {
                DataViewFragment adapterFragment = (DataViewFragment) dataFragment;
                cancelPlayNowTask();
                ListQueryDto query = (ListQueryDto) adapterFragment.buildQuery((String) null);
                playNowTask = mAddCollectionToPlayNowTaskFactory.create(this, query, false);
                playNowTask.start();
            }
        } else if (item.getItemId() == android.R.id.home) {
            // Home closes this screen by finishing it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void notifyFragmentObserver(int totalItemCount) {
        Intent intent = getIntent();
        String action = getIntent().getAction();
        // Only search intents react. The title comes from the search app-data bundle, with
        // repository passed as the artist-name argument and playlist_name as the playlist name.
        if (Intent.ACTION_SEARCH.equals(action)) {
            Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);
            String type = appData.getString("collection_name");
            String repository = appData.getString("repository");
            String additionalInfo = appData.getString("playlist_name");
            updateTitle(type, additionalInfo, repository, false);
            // A count of zero or less keeps the items hidden. The new value takes effect only the
            // next time the menu is prepared.
            hideMenuItems = totalItemCount <= 0;
        }
    }

    private void cancelPlayNowTask() {
        // Does nothing when no task is held. Clearing the field makes a repeated call skip the
        // stop.
        if (playNowTask != null) {
            playNowTask.stop();
            playNowTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any held task before the superclass teardown runs.
        cancelPlayNowTask();
        super.onDestroy();
    }
}
