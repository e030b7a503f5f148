/*
 * Shows a paged file list in one data fragment that is set up from the launching intent. onCreate
 * and onNewIntent both go through handleIntent. handleIntent reads the extras either from the
 * search app-data bundle or from the intent itself, copies them into an arguments bundle and swaps
 * a new fragment into the container. The fragment, mode and adapter type stay in fields that
 * onSearchRequested, onActivityResult and the refresh callbacks reuse afterwards. A search
 * relaunch carries the previous extras forward, so the same view is rebuilt around the results.
 * Authentication and connectivity callbacks become fragment refresh requests.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtDataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.containers.DescriptionItem;

import java.io.Serializable;

public class AllFilesActivity extends AbstractLauncherActivity implements PagingActivity, Constants,
        com.minonia.android.vault.sync.dv.Constants {

    /**
     * Public key of the boolean extra that turns on the sorting-mode switcher; it is a mutable
     * static field and not a constant.
     */
    public static String useSortingModeSwitcherKey = "use_sorting_mode_switcher";

    /**
     * Created in handleIntent only when the layout has the fragment container, so it can stay null
     * and every forwarding method checks it first.
     */
    protected AbstractDataFragment<DescriptionItem> dataFragment;

    protected String adapterType = null;

    /**
     * Copied from the "MODE" extra on each intent; it is passed to the fragment and written back
     * into the search app data so a search keeps the same mode.
     */
    protected int mode;

    /**
     * Survives intent changes: handleIntent uses the current value as the default, so an intent
     * without the extra leaves the previous setting in place.
     */
    protected boolean useSortingModeSwitcher = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips all UI setup when the activity has already been marked as exited during the
        // superclass creation.
        if (!getExited()) {
            setContentView(R.layout.activity_all_files);
            enableSlidingMenu(R.string.all_files_menu_item);
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent first, because handleIntent, onSearchRequested and
        // onActivityResult read getIntent() rather than the intent passed in here.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Handle the intent : determine the mode and init the dataViewFragment with correct arguments
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        Bundle bundle;
        String title = null;
        String playlistName = null;
        String repoPath = null;
        String genreName = null;
        boolean showHeaderView=false;
        boolean nonHandsetRootfolder = false;

        // Never changed in this method, so the fragment always receives view mode 0 from here.
        byte adapterViewMode = 0;

        // In the search branch, the values come from the app-data bundle that onSearchRequested
        // built from the earlier extras. "non_handset_root_folder" is not read here, so
        // nonHandsetRootfolder stays false for searches.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            // we have to get data from the bundle
            adapterType = intent.getBundleExtra(SearchManager.APP_DATA).getString(
                    "adapter_type");

            this.mode = intent.getBundleExtra(SearchManager.APP_DATA).getInt("MODE");

            title = intent.getBundleExtra(SearchManager.APP_DATA).getString("collection_name");
            genreName = intent.getBundleExtra(SearchManager.APP_DATA).getString("genre_name");
            playlistName = intent.getBundleExtra(SearchManager.APP_DATA)
                    .getString("playlist_name");
            repoPath = intent.getBundleExtra(SearchManager.APP_DATA).getString(
                    "repository");
            showHeaderView = intent.getBundleExtra(SearchManager.APP_DATA).getBoolean("show_header_view",
                    false);
        } else {
            adapterType = intent.getStringExtra("adapter_type");
            this.mode = intent.getExtras().getInt("MODE");
            title = intent.getExtras().getString("collection_name");
            repoPath = intent.getExtras().getString("repository");
            genreName = intent.getExtras().getString("genre_name");
            playlistName = intent.getStringExtra("playlist_name");
            showHeaderView = intent.getBooleanExtra("show_header_view", false);
            nonHandsetRootfolder = intent.getExtras().getBoolean("non_handset_root_folder",
                    false);
        }
        // Passing the field itself as the default means an absent extra keeps whatever value was
        // set by an earlier intent.
        this.useSortingModeSwitcher = intent.getBooleanExtra(useSortingModeSwitcherKey,
                this.useSortingModeSwitcher);

        // Without the container, no fragment is built and only the action bar title is updated
        // below.
        if (findViewById(R.id.data_fragment_container) != null) {
            bundle = new Bundle();
            bundle.putString("adapter_type", adapterType);
            // put extras given in input to properly set up
            // the view
            bundle.putString("item_type", intent.getStringExtra("item_type"));
            bundle.putByte("fragment_item_type", intent.getByteExtra(
                    "fragment_item_type", (byte) 0));
            bundle.putString("myfiles_path", intent.getStringExtra(
                    "myfiles_path"));
            bundle.putByte("adapter_view_mode", adapterViewMode);

            bundle.putString("repository", repoPath);
            bundle.putInt("MODE", this.mode);

            bundle.putString("collection_name", title);

            bundle.putString("playlist_name", playlistName);
            bundle.putString("genre_name", genreName);
            bundle.putString("artist_name", intent.getStringExtra("artist_name"));
            bundle.putBoolean("non_handset_root_folder", nonHandsetRootfolder);
            bundle.putString("query", intent.getStringExtra("query"));
            bundle.putBoolean("show_header_view", showHeaderView);
            bundle.putInt("number_of_elements", intent.getIntExtra(
                    "number_of_elements", 0));
            bundle.putString("album_art_path", intent.getStringExtra(
                    "album_art_path"));
            bundle.putString("group_description_item_key",
                    intent.getStringExtra("group_description_item_key"));
            boolean showUploadView = false;
            // mode 2 shows the upload view
            if (mode == 2) {
                showUploadView = true;
            } else {
                showUploadView = false;
            }
            bundle.putBoolean("show_upload_view", showUploadView);
            bundle.putBoolean("is_picker",
                    intent.getBooleanExtra("is_picker", false));
            bundle.putBoolean("is_picker_for_sharing",
                    intent.getBooleanExtra("is_picker_for_sharing", false));
            bundle.putBoolean("is_picker_for_get_content",
                    intent.getBooleanExtra("is_picker_for_get_content", false));

            // The menu resource id is put into the bundle only when non-zero, so the fragment sees
            // the key as absent rather than as 0.
            int optionsId;
            optionsId = intent.getIntExtra("options_menu_res_id", 0);
            if (optionsId != 0) {
                bundle.putInt("options_menu_res_id", optionsId);
            }

            // Picks the album-art header variant only when the intent asks for it; otherwise the
            // plain data view fragment is used.
            if (intent.getBooleanExtra("show_album_art_header_view", false)) {
                this.dataFragment = new AlbumArtDataViewFragment();
            } else {
                this.dataFragment = new DataViewFragment();
            }

            // getActivity() returns this activity, so this is the current intent's extras. The
            // repository key and name are copied under string-resource keys and are written as
            // null when those extras are missing.
            Bundle activityBundle = this.getActivity().getIntent().getExtras();
            if (activityBundle != null) {
                IPDRepositoryKey repo = (IPDRepositoryKey)activityBundle.getSerializable(this.getActivity().getString(R.string.repository_key_extra));
                String repositoryString = (String)activityBundle.get(this.getActivity().getString(R.string.repository_name_extra));

                bundle.putSerializable(this.getActivity().getString(R.string.repository_key_extra), (Serializable) repo);
                bundle.putString(this.getActivity().getString(R.string.repository_name_extra), repositoryString);
            }

            // Lists the three change types the fragment is told about: delete, favorite and upload
            // timestamps.
            bundle.putStringArray("data_change_type_key", new String[]{"data_change_type_delete_timestamp", "data_change_type_favorite_timestamp", "data_change_type_upload_timestamp"});

            // The paging callback and the arguments are attached before the commit, so the
            // fragment has both when it starts.
            this.dataFragment.setPagingActivity(this);
            this.dataFragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.data_fragment_container,
                    this.dataFragment).commit();

            // Marks the UI as built, which is what lets setUpViews ask for a refresh of the
            // existing content.
            mUIInitialised = true;
        }

        // Runs even when no fragment was created, so the title always follows the latest intent.
        updateTitle(title, playlistName, repoPath, nonHandsetRootfolder);
    }

    /**
     * An explicit title wins. Without one, a non-handset root folder shows its repository path,
     * and anything else gets the default string. For example, title null, flag true and repoPath
     * "/Photos" gives the title "/Photos".
     */
    protected void updateTitle(String title, String playlistName, String repoPath, boolean nonHandsetRootfolder) {
        if (title == null) {
            if (nonHandsetRootfolder) {
                setActionBarTitle(repoPath);
            } else {
                setActionBarTitle(R.string.all_files_title);
            }
        } else {
            setActionBarTitle(title);
        }
    }

    public void onCancelButtonClick(View v) {
        finish();
    }

    /**
     * override from abstract common activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 forwards only result code 10, which is also passed on as this activity's
        // result; RESULT_OK is ignored. Requests 4 and 5 are forwarded unchanged.
        switch (requestCode) {
            case 2: {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        break;
                    }
                    case 10: {
                        if (dataFragment != null) {
                            dataFragment.onActivityResult(requestCode, resultCode, data);
                        }
                        setResult(10);
                        break;
                    }
                }
                break;
            }
            case 4:
            case 5: {
                if (dataFragment != null) {
                    dataFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            // For requests 6, 7 and 9 with RESULT_OK, a new result is built from this intent's
            // "name" extra and the returned "repos_path" array. It becomes this activity's result
            // and is forwarded to the fragment as request code 8.
            case 6:
            case 7:
            case 9: {
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("playlist_name", this.getIntent().getExtras()
                            .getString("name"));
                    intent.putExtra("repos_path",
                            data.getStringArrayExtra("repos_path"));
                    setResult(RESULT_OK, intent);
                    if (dataFragment != null) {
                        dataFragment.onActivityResult(8, resultCode, intent);
                    }
                }
                break;

            }
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false without a fragment means no search is started, since the item type for
        // the query comes from the fragment.
        if (dataFragment == null) {
            return false;
        }
        mBaseActivityUtils.setSearchRequested(true);
        Intent intent = getIntent();
        Bundle appData;

        // A repeated search copies the previous app data and clears "first_search"; a first search
        // copies the current extras, or starts empty, and sets it.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            appData = new Bundle(intent.getBundleExtra(SearchManager.APP_DATA));
            appData.putBoolean("first_search", false);
        } else {
            if (getIntent().getExtras() != null) {
                appData = new Bundle(getIntent().getExtras());
            } else {
                appData = new Bundle();
            }
            appData.putBoolean("first_search", true);
        }
        appData.putString("search_query_type", dataFragment.getTypeOfItem());

        appData.putInt("MODE", this.mode);
        // The class name tells the search flow which activity gets the query back, and "MODE"
        // keeps the current mode.
        appData.putString("return_search_query_to_activity", this.getClass().getName());

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchManager.setOnCancelListener(new SearchManager.OnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the search ends the search started above.
                mBaseActivityUtils.setSearchRequested(false);
            }
        });
        // The search-requested flag is set before the search starts and cleared only by the cancel
        // listener.
        startSearch(null, false, appData, false);
        return true;
    }

    /**
     * buildQuery, getSearchQuery and getPagingKey return null, setLoading and clearPaging do
     * nothing, and isPagingActive always reports true.
     */
    @Override
    public final QueryDto buildQuery(String searchText) {
        return null;
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final boolean isPagingActive() {
        return true;
    }

    @Override
    public final void setLoading(boolean loading) {

    }

    /**
     * Asking this activity for a page refresh closes it instead of reloading data.
     */
    @Override
    public final void refreshPage() {
        // finish the activity when refreshPage() is called
        finish();
    }

    /**
     * Lets shared paging code and handleIntent reach this activity through the PagingActivity
     * interface.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public final String getPagingKey() {
        return null;
    }

    @Override
    public final void clearPaging() {
        // Method not implemented
    }

    /**
     * The wait-for-auth flag is cleared only when a fragment actually received the request.
     */
    private void refreshFragment(AbstractDataFragment.FragmentRefreshRequest request) {
        if (dataFragment != null) {
            dataFragment.refreshFragment(request);
            mWaitForAuth = false;
        }
    }

    /**
     * Once the UI is built and every auth stage passed, the fragment refreshes its current
     * content. Otherwise, when online, it reloads at most once, because mOfflineModeRefreshed is
     * set here and never cleared in this class.
     */
    @Override
    protected void setUpViews(Constants.AuthResponseStage authStatus, boolean isOnline) {
        if (mUIInitialised && authStatus == Constants.AuthResponseStage.ALL_PASS) {
            refreshFragment(AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING);
        } else if (isOnline) {
            if (!mOfflineModeRefreshed) {
                mOfflineModeRefreshed = true;
                refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }
    }

    /**
     * The session-terminated flag is ignored; every call asks the fragment to reload if required.
     */
    @Override
    protected void refreshViews(boolean isSessionTerminated) {
        refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }
}
