/*
 * Runs the music library screen as a swipeable set of DataViewFragment pages under a tab
 * indicator. onCreate builds one FragmentParams descriptor per page and picks four pages in mode 2
 * or six otherwise. It hands them to MusicFragmentsAdapter and restores the last visited page from
 * preferences, using a separate key per mode. The adapter builds each fragment's argument Bundle
 * from its descriptor and the launching intent, and keeps the shown page as primaryFragment; the
 * activity sends refreshes, searches and some activity results to that fragment. Refreshes are
 * held back while mWaitForAuth is set and are requested again through setUpViews.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapter.PlayNowApdaterListener;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshResult;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.minonia.android.ui.widgets.CustomViewPager;
import com.minonia.android.ui.widgets.PageIndicator;
import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;

public class MusicViewPager extends BaseMusicViewPager implements PlayNowApdaterListener, FragmentStatusListener,
        Constants {

    protected CustomViewPager viewPager;

    protected PageIndicator pageIndicator;

    /**
     * Stays null when onCreate sees getExited() true; onResume, onSearchRequested and
     * requestFragmentRefresh check for that before use.
     */
    protected MusicFragmentsAdapter musicAdapter;

    // 2 = local mode
    protected int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is exiting, no layout, adapter or pager is set up, so the view fields
        // stay null.
        if (!getExited()) {
            setContentView(R.layout.dm);
            setActionBarElevation(0);
            mode = getIntent().getIntExtra("MODE", 1);
            FragmentParams playnow = new FragmentParams(this, R.string.hl,
                    "SONG", -1, R.menu.az);
            FragmentParams albums = new FragmentParams(this, R.string.gW,
                    "ALBUMS", 0, R.menu.b);
            FragmentParams artists = new FragmentParams(this, R.string.hb,
                    "ARTISTS", 1, R.menu.d);
            FragmentParams genres = new FragmentParams(this, R.string.hf,
                    "GENRES", 2, R.menu.J);
            FragmentParams playList = new FragmentParams(this, R.string.hk,
                    "PLAYLISTS", 3, R.menu.ak);
            FragmentParams favs = new FragmentParams(this, R.string.he,
                    "SONG_FAVORITES", 4, R.menu.V);
            FragmentParams[] params;
            // Array order is page order: artists 0, albums 1, songs 2, genres 3. In mode 2 the
            // songs page is flagged isRefreshing, which getItem passes on as "show_upload_view".
            if (mode == 2) {
                enableSlidingMenu(R.string.jr);
                setActionBarTitle(getIntent().getStringExtra("name"));
                setActionBarHomeAsUpIndicator(null);
                lockNavigationMenu();
                playnow.isRefreshing = true;
                params = new FragmentParams[] {
                        artists, albums, playnow, genres
                };
            } else {
                enableSlidingMenu(R.string.jl);
                setActionBarTitle(R.string.oK);
                // The first four pages keep the same indices as in mode 2, with playlists at 4 and
                // favourites at 5 added after them.
                params = new FragmentParams[] {
                        artists, albums, playnow, genres, playList, favs
                };
            }

            musicAdapter = new MusicFragmentsAdapter(this, getSupportFragmentManager(), params);

            viewPager = (CustomViewPager) findViewById(R.id.iH);
            viewPager.setAdapter(musicAdapter);
            // A limit of count - 1 keeps every page alive once created. For example, six pages
            // give a limit of 5, so swiping never destroys a fragment and its loaded list.
            viewPager.setOffscreenPageLimit(musicAdapter.getCount() - 1);

            pageIndicator = (PageIndicator) findViewById(R.id.gs);
            pageIndicator.setViewPager(viewPager, params);
            pageIndicator.setOnPageChangeListener(this.createPageChangeListener());

            Intent intent = getIntent();
            String pageKey = mode == 2 ? "lastVisitedPageLocal" : "lastVisitedPage";
            int DEFAULT_PAGE = 1;
            // An explicit "page_index" extra wins over the saved page, which falls back to 1
            // (albums in both layouts). Because each mode has its own key, a saved index always
            // comes from a pager of the same size.
            int page = intent.getIntExtra("page_index", mPreferencesEndPoint.getInt(pageKey, DEFAULT_PAGE));
            viewPager.setCurrentItem(page, true);
            // setUpViews checks this flag before asking the shown page for REFRESH_EXISTING once
            // authentication passes.
            mUIInitialised = true;

            setStoragePermissionDialogNeeded(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        if (item.getItemId() == android.R.id.home) {

            // Falls back to an empty string, so the equals call below never receives null.
            String source = getIntent() != null && getIntent().getStringExtra("back_from_music_upload") != null ?
                    getIntent().getStringExtra("back_from_music_upload") : "";

            // Home goes to the base class only when the action bar shows the R.string.li title and
            // the source is not the second entry of R.array.U. In every other case it acts as
            // Back.
            if (getSupportActionBar() != null && (getString(R.string.li).equals(
                    getSupportActionBar().getTitle())) &&
                    !source.equals(getResources().getStringArray(R.array.U)[1])) {
                consumed = super.onOptionsItemSelected(item);
            } else {
                onBackPressed();
                consumed = true;
            }
        } else if (item.getItemId() == R.id.ku) {
            // The item counts as consumed even when onSearchRequested declines to start a search.
            onSearchRequested();
            consumed = true;
        }

        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        visitScreen("MusicScreen");

        // While authentication is pending no reload is asked for. RELOAD_IF_REQUIRED leaves it to
        // the fragment to decide whether its data is stale.
        if (musicAdapter != null && !mWaitForAuth) {
            DataViewFragment primaryfragment = musicAdapter.getPrimaryFragment();
            if (primaryfragment != null) {
                primaryfragment.refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 3 reach the shown fragment only with result code 10, while 4 and 5
        // are forwarded whatever the result. Any other code goes only to the base class.
        switch (requestCode) {
            case 3:
            case 2: {
                switch (resultCode) {
                    case 10: {
                        DataViewFragment primaryFragment = musicAdapter.getPrimaryFragment();
                        if (primaryFragment != null) {
                            primaryFragment.onActivityResult(requestCode, resultCode, data);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 4:
            case 5: {
                DataViewFragment primaryFragment = musicAdapter.getPrimaryFragment();
                if (primaryFragment != null) {
                    primaryFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    @Override
    protected final void releaseResources() {
        // Called by the adapter whenever the shown page changes, so the saved page follows every
        // swipe. It does nothing when onCreate exited before the pager was built.
        String pageKey = mode == 2 ? "lastVisitedPageLocal" : "lastVisitedPage";
        if (mPreferencesEndPoint != null && viewPager != null) {
            mPreferencesEndPoint.putInt(pageKey, viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (musicAdapter == null) {
            return false;
        }

        DataViewFragment primaryFragment = musicAdapter.getPrimaryFragment();
        // Declining here leaves the search-in-progress flag untouched, so it is only set when a
        // search really starts.
        if (primaryFragment == null || !isShowSearchMenuItem()) {
            return false;
        }

        mBaseActivityUtils.setSearchInProgress(true);

        Intent intent = getIntent();
        Bundle bundle;
        // A search started from a search result reuses the previous search's app data and marks it
        // as a follow-up. Otherwise the launch extras are copied and first_search is true.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            bundle = new Bundle(intent.getBundleExtra(SearchManager.APP_DATA));
            bundle.putBoolean("first_search", false);
        } else {
            if (getIntent().getExtras() != null) {
                bundle = new Bundle(getIntent().getExtras());
            } else {
                bundle = new Bundle();
            }
            bundle.putBoolean("first_search", true);
        }
        // The search receives the paging key of the page now shown, along with the mode.
        bundle.putString("search_query_type", primaryFragment.getPagingKey());
        bundle.putInt("MODE", mode);

        SearchManager searchMngr = (SearchManager) this.getSystemService(SEARCH_SERVICE);
        searchMngr.setOnCancelListener(new SearchManager.OnCancelListener() {
            @Override
            public void onCancel() {
                // Clears the flag set above when the user dismisses the search UI.
                mBaseActivityUtils.setSearchInProgress(false);
            }
        });
        // Starts a search with no initial query and no preselected text, carrying the bundle as
        // app data, and as a local rather than global search.
        startSearch(null, false, bundle, false);
        return true;
    }

    private void requestFragmentRefresh(FragmentRefreshRequest request) {
        // Does nothing before the adapter has reported a primary page.
        if (musicAdapter != null && musicAdapter.primaryFragment != null) {
            musicAdapter.primaryFragment.refreshFragment(request);
        }
    }

    @Override
    protected void setUpViews(AuthResponseStage stage, boolean isOfflineMode) {
        // Once the UI exists and authentication fully passes, the shown page refreshes its
        // existing data. In offline mode it reloads only on the first such call, guarded by
        // mOfflineModeRefreshed.
        if (mUIInitialised && stage == AuthResponseStage.ALL_PASS) {
            requestFragmentRefresh(FragmentRefreshRequest.REFRESH_EXISTING);
        } else if (isOfflineMode && !mOfflineModeRefreshed) {
            mOfflineModeRefreshed = true;
            requestFragmentRefresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    @Override
    public String getActionTag() {
        // Only a search intent in local mode keeps the base class tag; every other case reports
        // the music action.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())
                && mode == 2) {
            return super.getActionTag();
        }

        return mIntentActivityManager.getMusicAction();
    }

    @Override
    public final void setPagingEnabled(boolean enabled) {
        // Keeps the tab strip and swipe paging in the same enabled state.
        if (enabled) {
            pageIndicator.setTabsEnabled(true);
            viewPager.setPagingEnabled(true);
        } else {
            pageIndicator.setTabsEnabled(false);
            viewPager.setPagingEnabled(false);
        }
    }

    @Override
    protected void refreshViews(boolean force) {
        // Every call, forced or not, turns into the same RELOAD_IF_REQUIRED request on the shown
        // page.
        requestFragmentRefresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    @Override
    public final boolean isActive(int pageIndex) {
        // currentPage is updated by the adapter in setPrimaryItem each time the shown page
        // changes.
        return currentPage == pageIndex;
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position exists yet in the
     * FragmentManager, so the arguments are fixed at creation.
     */
    public static class MusicFragmentsAdapter extends FragmentPagerAdapter {
        final MusicViewPager pager;

        /**
         * Package-visible so the activity's requestFragmentRefresh can read it directly; it is
         * null until the pager reports its first primary item.
         */
        DataViewFragment primaryFragment;

        private final FragmentParams[] fragmentParams;

        public MusicFragmentsAdapter(MusicViewPager activity, FragmentManager fm, FragmentParams[] fragmentParams) {
            super(fm);
            pager = activity;
            this.fragmentParams = fragmentParams;
        }

        public final DataViewFragment getPrimaryFragment() {
            return primaryFragment;
        }

        @Override
        public int getCount() {
            return fragmentParams.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arguments = new Bundle();

            arguments.putString("adapter_type", fragmentParams[position].tag);
            // The fragment types set in onCreate run from -1 to 4, so the byte cast keeps their
            // values.
            arguments.putByte("fragment_item_type", (byte) fragmentParams[position].fragmentType);
            arguments.putInt("MODE", pager.mode);
            arguments.putString("playlist_name", null);
            arguments.putString("collection_name", "");

            String tag = fragmentParams[position].tag;
            // A picker (PickerSongsActivity) picks on its songs page alone: each page in picking
            // mode would open a selection of its own, and one closing another closes the picker.
            arguments.putBoolean("is_picker", "SONG".equals(tag) && pager.getIntent().getBooleanExtra("is_picker", false));
            // On tablets every page except songs and favourites uses list view mode 1. For
            // example, ALBUMS gets 1 and SONG gets 0.
            boolean showListForTablet = pager.showTabletUI() && (!"SONG".equals(tag)
                    && !"SONG_FAVORITES".equals(tag));

            if (showListForTablet) {
                arguments.putByte("adapter_view_mode", (byte) 1);
            } else {
                arguments.putByte("adapter_view_mode", (byte) 0);
            }
            arguments.putBoolean("show_header_view", fragmentParams[position].isVisible);
            arguments.putInt("options_menu_res_id", fragmentParams[position].position);
            // The picking page holds its list from the start, for the selection that it opens at once.
            arguments.putBoolean("auto_init_data_on_create", arguments.getBoolean("is_picker"));
            arguments.putInt("sort_by", -1);
            arguments.putString("upload_path", pager.getIntent().getStringExtra(
                    "upload_path"));

            DataViewFragment fragment = new DataViewFragment();
            // This key is set only in mode 2, and onCreate flags only the songs page there.
            if (pager.mode == 2) {
                arguments.putBoolean("show_upload_view", fragmentParams[position].isRefreshing);
            }

            // The playlists page watches album, delete and favourite timestamps, while every other
            // page watches delete, upload and favourite timestamps instead.
            if ("PLAYLISTS".equals(fragmentParams[position].tag)) {
                arguments.putStringArray("data_change_type_key", new String[]{
                        "data_change_type_album_timestamp",
                        "data_change_type_delete_timestamp",
                        "data_change_type_favorite_timestamp"});
            } else {
                arguments.putStringArray("data_change_type_key",
                        new String[]{"data_change_type_delete_timestamp",
                                "data_change_type_upload_timestamp",
                                "data_change_type_favorite_timestamp"});
            }

            // A date range from the launch intent narrows only the songs page.
            if (pager.getIntent().hasExtra("DATE_RANGE") && "SONG".equals(
                    fragmentParams[position].tag)) {
                arguments.putString("DATE_RANGE",
                        pager.getIntent().getStringExtra("DATE_RANGE"));
            }
            fragment.setPagingActivity(pager);
            fragment.setStatusListener(pager);

            // Copies the repository key and meta JSON from the launch extras under the keys named
            // by R.string.if_ and R.string.ig. When either one is missing, null is stored under
            // its key.
            Bundle intentBundle = pager.getActivity().getIntent().getExtras();
            if (intentBundle != null) {
                IPDRepositoryKey repositoryKey = (IPDRepositoryKey) intentBundle.getSerializable(
                        pager.getActivity().getString(R.string.if_));
                String metaJsonString = (String) intentBundle.get(
                        pager.getActivity().getString(R.string.ig));

                arguments.putSerializable(
                        pager.getActivity().getString(R.string.if_), (Serializable) repositoryKey);
                arguments.putString(pager.getActivity().getString(R.string.ig),
                        metaJsonString);
            }

            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The ViewPager calls this on every update, so a reload is asked for only when the
            // page changes or its descriptor is still NOT_INITIALISED. While waiting for
            // authentication, a progress dialog is shown instead and the stored result stays as it
            // was.
            if (object instanceof DataViewFragment) {
                primaryFragment = (DataViewFragment) object;
                primaryFragment.setPagingActivity(pager);
                if (pager.currentPage != position
                        || fragmentParams[position].refreshResult == FragmentRefreshResult.NOT_INITIALISED) {
                    if (pager.mWaitForAuth) {
                        pager.displayProgressDialog();
                    } else {
                        FragmentRefreshResult currentResult = primaryFragment.refreshFragment(
                                FragmentRefreshRequest.RELOAD_IF_REQUIRED);
                        fragmentParams[position].refreshResult = currentResult;
                    }
                }
            }
            super.setPrimaryItem(container, position, object);
            // The current item is saved before currentPage moves, so isActive and the check above
            // see the new page only after this call.
            if (pager.currentPage != position) {
                pager.releaseResources();
                pager.currentPage = position;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // The first setPrimaryItem runs before its fragment is created, so it is retried here.
            if (primaryFragment != null && !pager.mWaitForAuth
                    && fragmentParams[pager.currentPage].refreshResult == FragmentRefreshResult.NOT_INITIALISED) {
                // Storing the result stops later updates from calling refreshFragment again for
                // this page.
                fragmentParams[pager.currentPage].refreshResult = primaryFragment.refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab label from the descriptor's title.
            return fragmentParams[position].title;
        }
    }

}
