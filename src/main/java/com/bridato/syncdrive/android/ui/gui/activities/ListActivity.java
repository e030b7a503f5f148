/*
 * Shows a list screen whose content is a DataViewFragment built from the launching intent.
 * onCreate reads the view mode, item name and adapter type from the search APP_DATA bundle for
 * ACTION_SEARCH intents, or from the plain extras otherwise. It then sets the title and sliding
 * menu from the adapter type and attaches the fragment that createDataFragment builds. The
 * viewMode and adapterType fields set there are read later by createDataFragment, onResume,
 * onSearchRequested, getActionTag and onOptionsItemSelected. onSearchRequested starts a new search
 * that carries a copy of this screen's values, and onActivityResult passes selected request codes
 * on to the fragment.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.containers.DescriptionItem;

public class ListActivity extends AbstractDataActivity implements Constants {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarDisplayHomeAsUpEnabled(true);

        // When getExited() is true this method creates no layout and no fragment, so it never sets
        // dataFragment; the dataFragment null checks in the other methods cover that case.
        if (!getExited()) {
            setContentView(R.layout.activity_list);
            Intent startIntent = getIntent();

            String itemsType;

            // For a search intent the values come from the APP_DATA bundle, which must be present.
            // onSearchRequested builds that bundle by copying this activity's extras, so name and
            // adapter_type carry over, and it writes MODE itself.
            if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
                viewMode = startIntent.getBundleExtra(SearchManager.APP_DATA).getInt("MODE");
                itemsType = startIntent.getBundleExtra(SearchManager.APP_DATA).getString("name");

                adapterType = startIntent.getBundleExtra(SearchManager.APP_DATA).getString("adapter_type");
            } else {
                // A non-search launch must carry extras holding MODE, name and adapter_type.
                viewMode = startIntent.getExtras().getInt("MODE");
                itemsType = startIntent.getExtras().getString("name");

                adapterType = startIntent.getExtras().getString("adapter_type");
            }
            setActionBarTitle(mRepositoryHelperUtils.translateValue(itemsType));
            // DOCUMENT gets the documents sliding menu with navigation locked and a null
            // home-as-up indicator. ALL and REPOSITORY get the all-files menu, and any other type
            // passes -1.
            if ("DOCUMENT".equals(adapterType)) {
                enableSlidingMenu(R.string.sliding_menu_documents);
                lockNavigationMenu();
                setActionBarHomeAsUpIndicator(null);
            } else if ("ALL".equals(adapterType) || "REPOSITORY".equals(adapterType)) {
                enableSlidingMenu(R.string.sliding_menu_all_files);
            } else {
                enableSlidingMenu(-1);
            }

            // Search results lock navigation whatever the adapter type, so they override the menu
            // setup chosen just above.
            if (getIntent() != null && Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
                lockNavigationMenu();
                setActionBarHomeAsUpIndicator(null);
            }

            // The fragment is attached, and mUIInitialised set, only when the inflated layout has
            // a fragment_container view.
            if (findViewById(R.id.fragment_container) != null) {
                // This passes the top-level extras, not APP_DATA, so for a search intent the query
                // and optional keys are read from the intent's own extras.
                dataFragment = createDataFragment(startIntent.getExtras());
                getSupportFragmentManager().beginTransaction()
                                           .replace(R.id.fragment_container, dataFragment)
                                           .commit();
                mUIInitialised = true;
            }

            setStoragePermissionDialogNeeded(true);
        }
    }

    /**
     * Copies the settings the fragment needs from the activity fields and from the given extras
     * into a new argument bundle. Optional keys are copied only when present, and the result is a
     * DataViewFragment tied to this activity as its paging activity.
     */
    @Override
    protected final AbstractDataFragment<DescriptionItem> createDataFragment(Bundle extras) {
        Bundle extrasFragments = new Bundle();
        extrasFragments.putString("adapter_type", adapterType);
        // Data loads on create only when no authentication is pending; onResume likewise skips its
        // refresh while mWaitForAuth is set.
        extrasFragments.putBoolean("auto_init_data_on_create", !mWaitForAuth);

        extrasFragments.putString("item_type",
                extras.getString("item_type"));

        extrasFragments.putByte("fragment_item_type",
                extras.getByte("fragment_item_type", (byte) 0));

        final byte adapterViewMode = (byte) 0;
        extrasFragments.putByte("adapter_view_mode", adapterViewMode);
        extrasFragments.putInt("MODE", viewMode);

        extrasFragments.putBoolean("show_header_view", false);

        // The query is copied even when it is null, unlike the string keys below.
        extrasFragments.putString(SearchManager.QUERY,
                extras.getString(SearchManager.QUERY));
        // TextUtils.isEmpty is true for both null and "", so an absent key and an empty one both
        // leave the key out of the fragment arguments.
        String value = extras.getString("collection_name");
        if (!TextUtils.isEmpty(value)) {
            extrasFragments.putString("collection_name", value);
        }

        value = extras.getString("field");
        if (!TextUtils.isEmpty(value)) {
            extrasFragments.putString("field", value);
        }

        value = extras.getString("direction");
        if (!TextUtils.isEmpty(value)) {
            extrasFragments.putString("direction", value);
        }

        value = extras.getString("myfiles_path");
        if (!TextUtils.isEmpty(value)) {
            extrasFragments.putString("myfiles_path", value);
        }
        value = extras.getString("repository");
        if (!TextUtils.isEmpty(value)) {
            extrasFragments.putString("repository", value);
        }

        value = extras.getString("repository_displayed_title");
        if (!TextUtils.isEmpty(value)) {
            extrasFragments.putString("repository_displayed_title",
                    value);
        }

        // A value of 0 is treated as "no menu", and the key is left out.
        int optionsMenuResId = extras.getInt("options_menu_res_id", 0);
        if (optionsMenuResId != 0) {
            extrasFragments.putInt("options_menu_res_id", optionsMenuResId);
        }

        // Upload mode shows the upload view; other modes listen for data changes.
        if(viewMode == 2) {
            extrasFragments.putBoolean("show_upload_view", true);
        } else {
            // Mode 2 gets show_upload_view instead and receives none of these change-type keys.
            extrasFragments.putStringArray("data_change_type_key",
                    new String[]{
                            "data_change_type_delete_timestamp",
                            "data_change_type_favorite_timestamp",
                            "data_change_type_upload_timestamp"
                    });
        }

        // Each picker flag defaults to false when the intent does not set it.
        extrasFragments.putBoolean("is_picker",
                extras.getBoolean("is_picker", false));
        extrasFragments
                .putBoolean("is_picker_for_sharing",
                        extras.getBoolean("is_picker_for_sharing", false));
        extrasFragments
                .putBoolean("is_picker_for_get_content",
                        extras.getBoolean("is_picker_for_get_content", false));

        extrasFragments.putString("upload_path", extras.getString("upload_path"));

        AbstractDataFragment<DescriptionItem> fragment = new DataViewFragment();
        fragment.setPagingActivity(this);
        fragment.setArguments(extrasFragments);

        fragment.setMenuVisibility(true);
        return fragment;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // A screen visit is recorded only for the ALL and REPOSITORY adapter types.
        if ("ALL".equals(adapterType) || "REPOSITORY".equals(adapterType)) {
            visitScreen("AllFiles");
        }
        // A pending authentication replaces the reload with a progress dialog, so only one of
        // these two branches runs.
        if (dataFragment != null && !mWaitForAuth) {
            dataFragment.refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }

        if (mWaitForAuth) {
            displayProgressDialog();
        }

        // Rebuilds the options menu on every resume.
        invalidateOptionsMenu();
    }

    /**
     * Returns false, and starts nothing, when there is no fragment or the search menu item is
     * hidden.
     */
    @Override
    public boolean onSearchRequested() {

        boolean result = false;
        if (dataFragment != null && isShowSearchMenuItem()) {
            mBaseActivityUtils.setSearchActive(true);
            Bundle appDataBundle;
            final Intent intent = getIntent();
            // A search started from a results screen copies its APP_DATA and marks first_search
            // false. A search started from a normal list copies the extras and marks it true.
            // Copying into a new Bundle leaves the intent's own bundles unchanged. For example,
            // extras {name, adapter_type, MODE=1} become those keys plus first_search=true,
            // search_query_type, MODE=1 and return_search_query_to_activity.
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                appDataBundle = intent.getBundleExtra(SearchManager.APP_DATA);
                if(appDataBundle != null)
                    appDataBundle = new Bundle(appDataBundle);
                else
                    appDataBundle = new Bundle();
                appDataBundle.putBoolean("first_search", false);
            } else {
                if(getIntent().getExtras()!=null) {
                    appDataBundle = new Bundle(getIntent().getExtras());
                } else {
                    appDataBundle = new Bundle();
                }

                appDataBundle.putBoolean("first_search", true);
            }
            appDataBundle.putString("search_query_type", dataFragment.getTypeOfItem());
            appDataBundle.putInt("MODE", viewMode);
            appDataBundle.putString("return_search_query_to_activity", getClass().getName());

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // Cancelling the search dialog finishes this list activity too.
            searchManager.setOnCancelListener(new SearchManager.OnCancelListener() {
                @Override
                public void onCancel() {
                    ListActivity.this.finish();
                }
            });
            // Opens the search UI with no initial query, no preselected text and local rather than
            // global search, passing the bundle built above as app data.
            startSearch(null, false, appDataBundle, false);
            result = true;
        }

        return result;
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is forwarded only with result 10. That result is then also set on this
        // activity so its own caller receives 10. Requests 4, 5 and 12 are forwarded with any
        // result, and all other codes stop after super.
        switch(requestCode) {
            case 2:
                switch (resultCode) {
                    case 10:
                        if (dataFragment != null) {
                            dataFragment.onActivityResult(requestCode, resultCode, data);
                        }
                        setResult(10);
                        break;
                    default:
                        break;
                }
                break;

            case 4:
            case 5:
                if(dataFragment != null) {
                    dataFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 12:
                if(dataFragment != null) {
                    dataFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getActionTag() {
        String tag = "";
        // A get-content picker returns an empty tag before any other check.
        if (getIntent().getBooleanExtra("is_picker_for_get_content", false)) {
            return tag;
        }
        // Search and upload mode (2) use the superclass tag. REPOSITORY or ALL maps to the files
        // action and DOCUMENT to the documents action.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction()) ||
                viewMode==2) {
            tag = super.getActionTag();
        } else if("REPOSITORY".equals(adapterType) || "ALL".equals(adapterType)) {
            tag = mIntentActivityManager.getFilesAction();
        } else if("DOCUMENT".equals(adapterType)) {
            tag = mIntentActivityManager.getDocumentsAction();
        }  else { // photo, video ...
            tag = super.getActionTag();
        }
        return tag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemsType) {
        boolean ret = true;
        switch (itemsType.getItemId()) {
            case android.R.id.home:
                // Home on the root title goes to the superclass. DOCUMENT screens and search
                // results finish. Any other screen dispatches a synthetic back key-up event
                // instead of finishing directly.
                if (getSupportActionBar().getTitle().equals(getString(R.string.action_bar_root_title))) {
                    ret = super.onOptionsItemSelected(itemsType);
                } else if ("DOCUMENT".equals(adapterType) ||
                        (getIntent() != null && Intent.ACTION_SEARCH.equals(getIntent().getAction()))) {
                    finish();
                } else {
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            default:
                ret = super.onOptionsItemSelected(itemsType);
        }
        return ret;
    }
}
