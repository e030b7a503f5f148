/*
 * Shows one media category, chosen by the "adapter_type" intent extra (PICTURE, MOVIE, GALLERY,
 * DOCUMENT or SHARE), as swipeable tabs of data fragments. onCreate turns the category into a
 * FragmentParams array, hands it to the fragment adapter, links the page indicator to the pager
 * and opens the page stored in preferences under a key built from category and mode; onDestroy
 * writes the current page back under the same key. A local broadcast, auth completion, resume and
 * a settled swipe all refresh the current or primary fragment. Search launch, picker extras, the
 * share count in the action bar and back navigation are also handled here.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.bridato.syncdrive.android.ui.gui.views.PageChangeListener;
import com.minonia.android.ui.widgets.CustomViewPager;
import com.minonia.android.ui.widgets.PageIndicator;
import com.minonia.storage.preferences.PreferencesEndPoint;

import java.util.ArrayList;

import javax.inject.Inject;

public class GridListViewPager extends AbstractLauncherActivity implements Constants, PagingActivity, FragmentStatusListener, PageChangeListener, com.minonia.android.vault.sync.dv.Constants {

    protected PageIndicator pageIndicator;
    protected CustomViewPager viewPager;
    protected GridListViewPager$MyFragmentAdapter fragmentAdapter;
    protected String adapterType;
    /**
     * Overwritten by the "MODE" extra in onCreate and used as part of the page-index preference
     * key.
     */
    protected int mode = 1;
    /**
     * Stays empty when adapterType matches none of the known categories, in which case
     * getFragmentTags returns an empty array.
     */
    protected GridListViewPager$FragmentParams[] fragmentParams = {};
    /**
     * The three picker flags are copied from the intent in onCreate and passed on to other screens
     * through putPickerExtras.
     */
    boolean isPicker;
    boolean isPickerForSharing;
    boolean isPickerForGetContent;

    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    @Inject
    PermissionNotification mPermissionNotification;

    @Inject
    ListCacheManager mListCacheManager;

    @Inject
    FeatureSetImpl mFeatureSet;

    @Inject
    RestoreNotificationTaskFactory mRestoreNotificationTaskFactory;

    @Inject
    SyncUtils mSyncUtils;

    /**
     * Starts at -1. isActive compares against this field, not against the value shown in
     * the action bar.
     */
    int shareCount = -1;
    /**
     * Inflated on the first updateShareCount call and reused after that.
     */
    private TextView shareCountView = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getExited() is true, none of the UI is built, so viewPager, pageIndicator and
        // fragmentAdapter stay null; later methods guard against that.
        if (!getExited()) {

            setContentView(R.layout.dm);

            // The receiver is registered here and removed in onDestroy; each delete-refresh
            // broadcast reloads the primary fragment if needed.
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FILE_DELETE_REFRESH"));

            mode = getIntent().getIntExtra("MODE", 1);
            adapterType = getIntent().getStringExtra("adapter_type");

            if ("GALLERY".equals(adapterType)) {
                adobeAnalytics.trackGalleryLaunch();
            }

            isPicker = getIntent().getBooleanExtra("is_picker", false);
            isPickerForSharing = getIntent().getBooleanExtra("is_picker_for_sharing", false);
            isPickerForGetContent = getIntent().getBooleanExtra("is_picker_for_get_content", false);

            pageIndicator = (PageIndicator) findViewById(R.id.gs);

            viewPager = (CustomViewPager) findViewById(R.id.iH);

            fragmentAdapter = new GridListViewPager$MyFragmentAdapter(this, getSupportFragmentManager());

            // Each createFragmentParams call takes the tab title, the fragment's file-type tag, a
            // numeric type id, a service-type byte and an options-menu resource. The two if-chains
            // compare against different strings, so at most one array is assigned.
            if ("PICTURE".equals(adapterType)) {
                fragmentParams = new GridListViewPager$FragmentParams[]{
                        createFragmentParams(getString(R.string.gY), "PICTURE", (byte) 1, (byte) 1, R.menu.ag),
                        createFragmentParams(getString(R.string.hj), "MONTH_TIMELINE_IMAGES", (byte) 2, (byte) 1, R.menu.ae),
                        createFragmentParams(getString(R.string.hh), "PICTURE_ALBUMS", (byte) 3, (byte) 1, R.menu.Y),
                        createFragmentParams(getString(R.string.hi), "PICTURE_FAVORITES", (byte) 4, (byte) 1, R.menu.ab)
                };
                setActionBarTitle(R.string.oM);
                enableSlidingMenu(R.string.jn);
            } else if ("MOVIE".equals(adapterType)) {
                fragmentParams = new GridListViewPager$FragmentParams[]{
                        createFragmentParams(getString(R.string.ha), "MOVIE", (byte) 5, (byte) 1, R.menu.aM),
                        createFragmentParams(getString(R.string.ho), "MONTH_TIMELINE_VIDEOS", (byte) 6, (byte) 1, R.menu.aJ),
                        createFragmentParams(getString(R.string.hn), "COLLECTIONS", (byte) 7, (byte) 1, R.menu.aH),
                        createFragmentParams(getString(R.string.hm), "VIDEO_FAVORITES", (byte) 8, (byte) 1, R.menu.aD)
                };
                setActionBarTitle(R.string.pk);
                enableSlidingMenu(R.string.js);
            }

            // This is a separate if rather than an else-if, but GALLERY cannot match the PICTURE
            // or MOVIE branches above, so the arrays never overwrite each other.
            if ("GALLERY".equals(adapterType)) {
                fragmentParams = new GridListViewPager$FragmentParams[]{
                        createFragmentParams(getString(R.string.gY), "GALLERY", (byte) 13, (byte) 1, R.menu.ag),
                        createFragmentParams(getString(R.string.hj), "MONTH_TIMELINE_GALLERY", (byte) 14, (byte) 1, R.menu.ae),
                        createFragmentParams(getString(R.string.hh), "GALLERY_ALBUMS", (byte) 15, (byte) 1, R.menu.Y),
                        createFragmentParams(getString(R.string.hi), "GALLERY_FAVORITES", (byte) 16, (byte) 1, R.menu.ab)
                };
                setActionBarTitle(R.string.oM);
                enableSlidingMenu(R.string.jn);
            } else if ("DOCUMENT".equals(adapterType)) {
                fragmentParams = new GridListViewPager$FragmentParams[]{
                        createFragmentParams(getString(R.string.gX), "DOCUMENT", (byte) 9, (byte) 0, R.menu.q),
                        createFragmentParams(getString(R.string.hd), "DOCUMENT_FAVORITES", (byte) 10, (byte) 0, R.menu.o)
                };
                setActionBarTitle(R.string.oH);
                enableSlidingMenu(R.string.jg);
            } else if ("SHARE".equals(adapterType)) // For SHARING TAB
            {
                ArrayList<GridListViewPager$FragmentParams> shareChildFragments = new ArrayList<GridListViewPager$FragmentParams>();

                // Three resource booleans decide the SHARE tabs. For example, with M true, ao
                // false and l false the order is GROUPSPACE, SHRE_WITH_ME, SHARE_BY_ME, which is
                // three tabs. With ao true it is only GROUPSPACE (when M is true) plus SHARE.
                if (getResources().getBoolean(R.bool.M)) {
                    GridListViewPager$FragmentParams collaborationSpacesView = createFragmentParams(getString(R.string.ip), "GROUPSPACE", (byte) 17, (byte) 2, R.menu.S);
                    shareChildFragments.add(collaborationSpacesView);
                }
                if (getResources().getBoolean(R.bool.ao)) {
                    GridListViewPager$FragmentParams sharedWithMeFragmentParams = createFragmentParams(getString(R.string.nr), "SHARE", (byte) 18, (byte) 2, R.menu.S);
                    shareChildFragments.add(sharedWithMeFragmentParams);
                } else {
                    // When l is true the shared-with-me tab is left out and the page indicator is
                    // hidden, but SHARE_BY_ME is still added.
                    if (!getResources().getBoolean(R.bool.l)) {
                        String AlbumTabTitle = getString(R.string.qT);
                        // Passes -1 where the other tabs pass a menu resource.
                        GridListViewPager$FragmentParams sharedWithMeFragmentParams = createFragmentParams(AlbumTabTitle, "SHRE_WITH_ME", (byte) 11, (byte) 2, -1);
                        shareChildFragments.add(sharedWithMeFragmentParams);
                    } else {
                        ((View) pageIndicator).setVisibility(View.GONE);
                    }
                    GridListViewPager$FragmentParams sharedByMeFragmentParams = createFragmentParams(getString(R.string.qg), "SHARE_BY_ME", (byte) 12, (byte) 2, -1);
                    shareChildFragments.add(sharedByMeFragmentParams);
                }

                // Copied into the array that the adapter and getFragmentTags read; the size ranges
                // from one to three depending on the flags above.
                fragmentParams = shareChildFragments.toArray(new GridListViewPager$FragmentParams[shareChildFragments.size()]);

                setActionBarTitle(R.string.pg);
                enableSlidingMenu(R.string.jp);
            }

            // Only true for the SHARE category. The starting count comes from mShareStateManager
            // and falls back to -1 when the bundle or its "new_shares_count" key is missing.
            if (isInterestedInShareInfoUpdates()) {
                final Bundle shareInfoBundle = mShareStateManager.getShareInfo();
                int shareCount_first_time = -1;
                if (shareInfoBundle != null && shareInfoBundle.containsKey("new_shares_count")) {
                    shareCount_first_time = shareInfoBundle.getInt("new_shares_count", -1);
                }
                updateShareCount(shareCount_first_time);
            }

            viewPager.setAdapter(fragmentAdapter);
            // Keeps every page in memory: with four tabs the limit is 3, so no fragment is
            // destroyed while swiping. ViewPager raises values below 1 to its default of 1.
            viewPager.setOffscreenPageLimit(fragmentAdapter.getCount() - 1);

            // Delegates touch events on the page indicator to the view pager.
            pageIndicator.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.onTouchEvent(event);
                }
            });

            // The indicator labels come from the fragment tags in the same order as
            // fragmentParams, which keeps them aligned with the pager positions.
            pageIndicator.setViewPager(viewPager, getFragmentTags());

            // The refresh happens when scrolling returns to idle, not in onPageSelected, so the
            // newly shown fragment reloads only once the swipe has finished.
            pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        AbstractDataFragment<?> fragment = fragmentAdapter.getCurrentFragment();
                        if (fragment != null) {
                            fragment.refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }
            });

            final Intent intent = getIntent();
            // For a gallery opened in mode 1 the key is "glvp_GALLERY_1". SHARE and DOCUMENT
            // default to page 0; every other category defaults to page 1, the second tab. A
            // "page_index" intent extra overrides the stored value.
            String page_index_key = String.format("glvp_%s_%d", adapterType, mode);
            int default_page_index = ("SHARE".equals(adapterType) || "DOCUMENT".equals(adapterType)) ? 0 : 1;
            int first_page_index = intent.getIntExtra("page_index", mPreferencesEndPoint.getInt(page_index_key, default_page_index));
            viewPager.setCurrentItem(first_page_index, true);

            setActionBarElevation(0);

            // If the restore check was not tried before, the task's success and error callbacks
            // both call markReady; if it was tried, markReady is called at once. When restore
            // notifications are disabled, this path never calls markReady.
            if (mFeatureSet.isLandOnPhotos()) {
                if (this.mApiConfigManager.isRestoreNotificationEnabled()) {
                    if (!this.mPreferencesEndPoint.getBoolean("restore_notif_chk_attempted")) {
                        this.mRestoreNotificationTaskFactory.create(new AbstractGuiCallback<Void>() {
                            @Override
                            public final boolean onError(Exception e) {
                                mSyncUtils.markReady();
                                return true;
                            }

                            @Override
                            public final void onSuccess(Void result) {
                                mSyncUtils.markReady();
                            }
                        }).execute(new Void[0]);
                    } else {
                        this.mSyncUtils.markReady();
                    }
                }
                mPermissionNotification.setNotificationEnabled(true);
            }

            // setUpViews reads this flag to decide between refreshing existing data and the
            // one-time offline reload.
            mUIInitialised = true;
            setStoragePermissionDialogNeeded(true);
        }
    }

    /**
     * Rebuilds the same key format as onCreate. The null checks cover onDestroy after onCreate
     * skipped UI setup, when viewPager was never assigned.
     */
    final void saveCurrentPageIndex() {
        String page_index_key = String.format("glvp_%s_%d", adapterType, mode);
        if (mPreferencesEndPoint != null && viewPager != null) {
            mPreferencesEndPoint.putInt(page_index_key, viewPager.getCurrentItem());
        }
    }

    /**
     * Returns one tag per FragmentParams in array order, or an empty array when fragmentParams is
     * null.
     */
    private String[] getFragmentTags() {
        String[] fragmentTags = fragmentParams != null ? new String[fragmentParams.length] : new String[0];
        if (fragmentParams != null) {
            int i = 0;
            for (GridListViewPager$FragmentParams params : fragmentParams) {
                fragmentTags[i++] = params.tag;
            }
        }
        return fragmentTags;
    }

    @Override
    protected void enableSlidingMenu(int slidingMenuContentLayout) {
        if (!getIntent().getBooleanExtra("is_picker_for_get_content", false)) {
            super.enableSlidingMenu(slidingMenuContentLayout);
        }
    }

    private GridListViewPager$FragmentParams createFragmentParams(String name, String fileType, byte type, byte serviceType, int optionsMenu) {
        return new GridListViewPager$FragmentParams(this, name, fileType, type, serviceType, optionsMenu);
    }

    /**
     * Forwards a result to the visible fragment in these cases: request 2 only with result code
     * 10, and requests 4, 5 and 12 with any result. Other request codes reach only the superclass,
     * and nothing is forwarded when no current fragment exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 10) {
                AbstractDataFragment<?> fragment = fragmentAdapter.getCurrentFragment();
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 4 || requestCode == 5) {
            AbstractDataFragment<?> fragment = fragmentAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 12) {
            AbstractDataFragment<?> fragment = fragmentAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Targets the adapter's primaryFragment, not getCurrentFragment(), and does nothing if the
     * adapter or that fragment is not set yet.
     */
    private void refreshFragment(FragmentRefreshRequest refreshRequest) {
        if (fragmentAdapter != null && fragmentAdapter.primaryFragment != null) {
            (fragmentAdapter.primaryFragment).refreshFragment(refreshRequest);
        }
    }

    @Override
    protected void refreshViews(boolean forceUpdate) {
        refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    /**
     * After UI setup, an ALL_PASS auth result refreshes existing data. Otherwise the first call
     * with refresh set triggers a single reload, and mOfflineModeRefreshed blocks any repeat.
     */
    @Override
    protected void setUpViews(AuthResponseStage stage, boolean refresh) {
        if (mUIInitialised && (stage == AuthResponseStage.ALL_PASS)) {
            refreshFragment(FragmentRefreshRequest.REFRESH_EXISTING);
        } else if (refresh && !mOfflineModeRefreshed) {
            mOfflineModeRefreshed = true;
            refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("GALLERY".equals(adapterType)) {
            visitScreen("PhotosScreen");
        } else if ("DOCUMENT".equals(adapterType)) {
            visitScreen("AllDocuments");
        }
        // Skips the refresh while the activity is still waiting for auth; setUpViews handles that
        // case once auth finishes.
        if ((fragmentAdapter != null) && !mWaitForAuth) {
            AbstractDataFragment<?> fragment = fragmentAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns true only when a search was actually started, which needs a current fragment, a
     * visible search item and a non-null item type.
     */
    @Override
    public boolean onSearchRequested() {
        boolean result = false;
        if (fragmentAdapter != null) {
            AbstractDataFragment<?> fragment = fragmentAdapter.getCurrentFragment();
            if (fragment != null && isShowSearchMenuItem()) {

                // Search is flagged active before the adapter type is checked. The flag is cleared
                // through the cancel listener, or at once when no item type is known.
                mBaseActivityUtils.setSearchActive(true);
                Intent intent = getIntent();
                Bundle appData;
                // A repeated search copies the previous search's APP_DATA and marks it as not the
                // first; a fresh search copies the launching intent's extras, or an empty bundle,
                // and marks it as first.
                if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                    appData = new Bundle(intent.getBundleExtra(SearchManager.APP_DATA));
                    appData.putBoolean("first_search", false);
                } else {
                    appData = (intent.getExtras() != null) ? new Bundle(intent.getExtras()) : new Bundle();
                    appData.putBoolean("first_search", true);
                }
                String fileType = fragment.getTypeOfItem();
                if (fileType == null) {
                    mBaseActivityUtils.setSearchActive(false);
                    return result;
                }
                appData.putString("adapter_type", fileType);
                // Timeline types map back to their base type for the query, while adapter_type
                // keeps the exact tab type. For example, "MONTH_TIMELINE_VIDEOS" is stored as
                // adapter_type and "MOVIE" as search_query_type.
                fileType = ("MONTH_TIMELINE_IMAGES".equals(fileType)) ? "PICTURE" : ("MONTH_TIMELINE_VIDEOS".equals(fileType)) ? "MOVIE" : "MONTH_TIMELINE_GALLERY".equals(fileType) ? "GALLERY" : fileType;
                appData.putString("search_query_type", fileType);
                appData.putInt("MODE", mode);

                final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                searchManager.setOnCancelListener(new SearchManager.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        mBaseActivityUtils.setSearchActive(false);
                    }
                });
                startSearch(null, false, appData, false);
                result = true;
            }
        }
        return result;
    }

    /**
     * The PagingActivity members here are no-ops or constants: paging always reports active, with
     * no key, query or search text.
     */
    @Override
    public final void setLoading(boolean isLoading) {
    }

    @Override
    public final boolean isPagingActive() {
        return true;
    }

    @Override
    public final String getPagingKey() {
        return null;
    }

    @Override
    public final QueryDto buildQuery(String nextOffset) {
        return null;
    }

    @Override
    public final void clearPaging() {
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final boolean isActive(int shareCount) {
        return this.shareCount == shareCount;
    }

    /**
     * Only sets flags that are true, so keys already present in extras are never cleared to false.
     */
    public final void putPickerExtras(Bundle extras) {
        if (isPicker) {
            extras.putBoolean("is_picker", true);
        }
        if (isPickerForSharing) {
            extras.putBoolean("is_picker_for_sharing", true);
        }
        if (isPickerForGetContent) {
            extras.putBoolean("is_picker_for_get_content", true);
        }
    }

    /**
     * Reads the intent extra rather than the adapterType field, so it gives the right answer even
     * before onCreate has assigned the field.
     */
    @Override
    protected boolean isStartingShareInfoUpdatesOnResume() {
        return "SHARE".equals(getIntent().getStringExtra("adapter_type"));
    }

    @Override
    protected boolean isInterestedInShareInfoUpdates() {
        return isStartingShareInfoUpdatesOnResume();
    }

    @Override
    protected void onShareInfoUpdated(Bundle shareInfoBundle) {
        if (shareInfoBundle != null && shareInfoBundle.containsKey("new_shares_count")) {
            updateShareCount(shareInfoBundle.getInt("new_shares_count", -1));
        }
    }

    /**
     * Builds the custom view only once. The LayoutParams start with right gravity, which is then
     * replaced by left and vertical-center gravity. The number is written as is, so -1 shows as
     * "-1", and custom-view display is switched off after every update.
     */
    private void updateShareCount(int shareCount) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            if (shareCountView == null) {
                ActionBar.LayoutParams params =
                        new ActionBar.LayoutParams(
                                ActionBar.LayoutParams.WRAP_CONTENT,
                                ActionBar.LayoutParams.WRAP_CONTENT,
                                Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                LayoutInflater mInflater = getLayoutInflater();
                View view = mInflater.inflate(R.layout.bO, null);

                shareCountView = (TextView) view.findViewById(R.id.hZ);
                actionBar.setCustomView(view, params);
            }
            if (shareCountView != null) {
                shareCountView.setText(String.valueOf(shareCount));
            }
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    /**
     * A get-content picker always passes and asks for the app state to be reset to running; every
     * other launch defers to the superclass check.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        boolean isPass = true;

        if (getIntent().getBooleanExtra("is_picker_for_get_content", false)) {
            mResetAppStateToRunning = true;
        } else {
            isPass = super.isApplicationStateValidForActivity(state);
        }
        return isPass;
    }

    /**
     * Each press does one step in this order: close the sliding menu, close the drawer, or, if
     * this is the last activity, open the main screen and finish. With land-on-photos enabled the
     * last step returns without calling super; every other path ends in super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else if (isSlidingMenuDrawerOpen()) {
            toggleSlidingMenu();
        } else if (isLastActivityInStack()) {

            startMainMenuActivity();
            finish();
            if (featureSet.isLandOnPhotos()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * If the sliding menu is open it is only closed and nothing is started. Otherwise the target
     * is the gallery when land-on-photos is on and MainMenuActivity when it is off. Media
     * categories such as "GALLERY" add FLAG_ACTIVITY_SINGLE_TOP, while "DOCUMENT" and "SHARE" do
     * not.
     */
    @Override
    protected void startMainMenuActivity() {
        Intent mPhotosIntent = null;
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            if (featureSet.isLandOnPhotos()) {
                mPhotosIntent = getGalleryIntent();
            } else {
                mPhotosIntent = new Intent(this, MainMenuActivity.class);
            }
            if (adapterType.equals("MOVIE") || adapterType.equals("COLLECTIONS")
                    || adapterType.equals("MOVIES_WITH_SPECIFIC_COLLECTION") || adapterType.equals("PICTURE")
                    || adapterType.equals("PICTURE_ITEM") || adapterType.equals("PICTURE_ALBUMS") || adapterType.equals("PICTURES_WITH_SPECIFIC_ALBUM")
                    || adapterType.equals("PICTURE_ITEM_FROM_PLAYLIST") || adapterType.equals("GALLERY") || adapterType.equals("GALLERY_ALBUMS")
                    || adapterType.equals("GALLERY_WITH_SPECIFIC_ALBUM")) {
                mPhotosIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            startActivity(mPhotosIntent);
        }
    }

    /**
     * Checked in priority order: a get-content picker gets an empty tag, a search intent defers to
     * super, then each category has its own action, and any other type defers to super.
     */
    @Override
    public String getActionTag() {
        String actionTag;
        if (isPickerForGetContent) {
            actionTag = "";
        } else if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            actionTag = super.getActionTag();
        } else if ("PICTURE".equals(adapterType)) {
            actionTag = mIntentActivityManager.getPicturesAction();
        } else if ("MOVIE".equals(adapterType)) {
            actionTag = mIntentActivityManager.getVideosAction();
        } else if ("GALLERY".equals(adapterType)) {
            actionTag = mIntentActivityManager.getGalleryAction();
        } else if ("SHARE".equals(adapterType)) {
            actionTag = mIntentActivityManager.getShareAction();
        } else if ("DOCUMENT".equals(adapterType)) {
            actionTag = mIntentActivityManager.getDocumentsAction();
        } else {
            actionTag = super.getActionTag();
        }
        return actionTag;
    }

    /**
     * The indicator and the pager are always switched together, so swiping and tapping tabs stay
     * consistent.
     */
    @Override
    public final void setPagingEnabled(boolean isEnable) {
        if (isEnable) {
            pageIndicator.setPagingEnabled(true);
            viewPager.setPagingEnabled(true);
        } else {
            pageIndicator.setPagingEnabled(false);
            viewPager.setPagingEnabled(false);
        }
    }

    /**
     * Null-guarded because viewPager exists only after onCreate has built the UI.
     */
    @Override
    public final void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(listener);
        }
    }

    @Override
    public final void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Refreshing this screen means closing it, not reloading its fragments.
     */
    @Override
    public final void refreshPage() {
        finish();
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    };

    @Override
    protected void onDestroy() {
        // The page index is saved before the receiver is removed and before super tears the
        // activity down.
        saveCurrentPageIndex();
        unregisterLocalBroadcastManagerReceiverSafely(this, refreshReceiver);
        super.onDestroy();
    }

}
