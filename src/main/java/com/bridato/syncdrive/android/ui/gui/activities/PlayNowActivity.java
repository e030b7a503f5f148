/*
 * Shows the music player and the recently played songs as pages of one pager, plus a side panel of
 * recently played songs on a large tablet in landscape. onCreate reads the "showPlayer" and
 * "share_uid" extras and the stored page to pick the first page, and onDestroy stores the page the
 * pager ends on. Each page selection records currentPage, which answers isActive, and rebuilds the
 * options menu. onPrepareOptionsMenu asks the adapter for its current fragment and shows or hides
 * actions for that page. Playback commands are sent to MusicService as a toggle action rather than
 * handled here.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.bridato.syncdrive.android.ui.gui.fragments.OnSwitchViewListener;
import com.bridato.syncdrive.android.ui.musicplayer.MusicPlayerFragment;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.bridato.syncdrive.android.ui.musicplayer.RecentlyPlayedSongsFragment;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.CastActivity;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.minonia.android.ui.widgets.CustomViewPager;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

/**
 * Activity showing the music player and the recently played songs in a pager.
 */
public class PlayNowActivity extends CastActivity implements Constants, PagingActivity, FragmentStatusListener, OnSwitchViewListener {

    /**
     * Preferences key under which saveCurrentPage stores the pager index and onCreate reads it
     * back.
     */
    private static final String LAST_POSITION = "pna";
    protected PlayNowActivity$MyFragmentAdapter pagerAdapter;
    /**
     * Stays -1 until the pager reports a selection, so isActive is false for every page
     * until then.
     */
    int currentPage = -1;

    protected CustomViewPager viewPager;
    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    @Inject
    FragmentMenuHelper mFragmentMenuHelper;

    /**
     * Set from the "showPlayer" extra; when true the pager opens on page 0 whatever page was
     * stored.
     */
    protected boolean showPlayer;

    /**
     * Set from the "share_uid" extra; a non-empty value enables paging, skips restoring the stored
     * page and cuts the player page's menu down to two actions.
     */
    protected String shareUid;

    /**
     * Built when the activity is constructed, so posted runnables run on the main thread; used for
     * the delayed page switch after shuffle.
     */
    protected final Handler handler = new Handler();

    @Override
    protected final java.lang.String getShowcaseKey() {
        return "showcase_showed_for_pna";
    }

    @Override
    protected final boolean isShowcaseEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        if (getExited()) {
            return;
        }
        setContentView(R.layout.bX);
        setActionBarTitle(getString(R.string.nc));
        lockNavigationMenu();
        setActionBarHomeButtonEnabled(true);
        setActionBarHomeAsUpIndicator(null);
        showPlayer = getIntent().getBooleanExtra("showPlayer", false);
        shareUid = getIntent().getStringExtra("share_uid");
        // True only on a large tablet held in landscape; it goes to the adapter and decides
        // whether the side panel fragment is added below.
        boolean showLargeTablet = false;
        if (mBaseActivityUtils.isLargeTablet()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLargeTablet = true;
            }
        }
        pagerAdapter = new PlayNowActivity$MyFragmentAdapter(this, getSupportFragmentManager(), showLargeTablet);
        viewPager = (CustomViewPager) findViewById(R.id.iH);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The menu depends on the current fragment, so it is rebuilt on every page change.
                invalidateOptionsMenu();
                currentPage = position;
            }
        });
        // This listener returns false, so touches are never consumed and the pager still handles
        // swipes.
        viewPager.setOnTouchListener(viewPagerTouchListener);
        // In shared mode the pager stays on its default item; otherwise a stored page only matters
        // when there is more than one page.
        if (!TextUtils.isEmpty(shareUid)) {
            viewPager.setPagingEnabled(true);
        } else if (pagerAdapter.getCount() > 1) {
            // Used when no page was stored: with 1 stored the pager opens on page 1, with nothing
            // stored it opens on this resource value.
            int defaultTab = getResources().getInteger(R.integer.c);
            // Asked to show the player (the notification, the mini player), it opens on the player page.
            int position = showPlayer ? 0 : mPreferencesEndPoint.getInt(LAST_POSITION, defaultTab);
            viewPager.setCurrentItem(position, true);
        }
        // Side panel of recently played songs in its own container, with show_music_controls set
        // to false.
        if (showLargeTablet) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("show_music_controls", false);
            Fragment musicTab = new RecentlyPlayedSongsFragment();
            musicTab.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.jV, musicTab).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInstrumentationManager.tagScreen("OnPlayingMusic");
    }

    private final View.OnTouchListener viewPagerTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Saved before super.onDestroy; saveCurrentPage checks for null, which covers an onCreate
        // that returned early before viewPager was set.
        saveCurrentPage();
        super.onDestroy();
    }

    @Override
    protected final boolean isEnabledByDefault() {
        return false;
    }

    @Override
    protected final int getOptionsMenuId() {
        return R.menu.am;
    }

    @Override
    protected final void onPlayItem(DescriptionItem info) {
        // Playing an item and toggling playback send the same command; the item itself is not
        // used.
        toggleMediaPlayer();
    }

    @Override
    protected final void onTogglePlayback() {
        toggleMediaPlayer();
    }

    private void toggleMediaPlayer() {
        // The intent names MusicService explicitly, so the toggle action reaches that service and
        // it decides what toggling does.
        startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.ACTION_TOGGLE_MEDIA_PLAYER").setClass(getApplicationContext(), MusicService.class));
    }

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        // Sets mResetAppStateToRunning on every check as a side effect; every state except CRASHED
        // is accepted.
        mResetAppStateToRunning = true;
        return state != ApplicationState.CRASHED;
    }

    @Override
    public final boolean isPagingActive() {
        // This and the PagingActivity methods that follow always report paging as active, return
        // no query or key, and ignore loading and clearing.
        return true;
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final String getPagingKey() {
        return null;
    }

    @Override
    public final void refreshPage() {
        // A refresh request closes the activity instead of reloading a page.
        finish();
    }

    @Override
    public final QueryDto buildQuery(String item) {
        return null;
    }

    @Override
    public final void setLoading(boolean flag) {
    }

    @Override
    public final void clearPaging() {
    }

    @Override
    protected final DescriptionItem getCurrentSongDescriptionItem() {
        // Returns a song only when the player page is current and has an item; on the recently
        // played page, or with no item, it returns null.
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof MusicPlayerFragment) {
            PlayNowDescriptionItem item = ((MusicPlayerFragment) fragment).getCurrentItem();
            if (item != null) {
                return item.getSongDescriptionItem();
            }
        }
        return null;
    }

    @Override
    protected void addMiniMusicPlayer() {
        // Left empty so no mini player is added to this screen.
        return;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // pagerAdapter is still null when onCreate returned early, so the page-specific menu setup
        // is skipped then.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            // The recently played page hides all nine page actions.
            if (fragment instanceof RecentlyPlayedSongsFragment) {
                setMenuItemVisible(menu, R.id.ho, false);
                setMenuItemVisible(menu, R.id.jx, false);
                setMenuItemVisible(menu, R.id.cU, false);
                setMenuItemVisible(menu, R.id.cS, false);
                setMenuItemVisible(menu, R.id.cW, false);
                setMenuItemVisible(menu, R.id.df, false);
                setMenuItemVisible(menu, R.id.cV, false);
                setMenuItemVisible(menu, R.id.dk, false);
                setMenuItemVisible(menu, R.id.dh, false);
            } else if (fragment instanceof MusicPlayerFragment) {
                // A shared song on the player page shows only cU and cW.
                if (!TextUtils.isEmpty(shareUid)) {
                    setMenuItemVisible(menu, R.id.cU, true);
                    setMenuItemVisible(menu, R.id.cW, true);
                    setMenuItemVisible(menu, R.id.jx, false);
                    setMenuItemVisible(menu, R.id.cS, false);
                    setMenuItemVisible(menu, R.id.df, false);
                    setMenuItemVisible(menu, R.id.cV, false);
                    setMenuItemVisible(menu, R.id.dk, false);
                    setMenuItemVisible(menu, R.id.dh, false);
                } else {
                    setMenuItemVisible(menu, R.id.jx, true);
                    setMenuItemVisible(menu, R.id.cU, true);
                    setMenuItemVisible(menu, R.id.cS, true);
                    setMenuItemVisible(menu, R.id.cW, true);
                    setMenuItemVisible(menu, R.id.df, true);
                    PlayNowDescriptionItem item = ((MusicPlayerFragment) fragment).getCurrentItem();
                    RecentlyPlayedSongsFragment playedTab = pagerAdapter.getRecentlyPlayedSongsFragment();
                    // Preparing the player page's menu also refreshes the recently played list, so
                    // that list is updated on each switch to the player page.
                    if (playedTab != null) {
                        playedTab.refreshAdapter();
                    }
                    if (item != null) {
                        // For a song without its own share uid, exactly one of cV and dk shows:
                        // with isFavorite true, cV is hidden and dk is visible.
                        if (TextUtils.isEmpty(item.getSongDescriptionItem().getShareUid())) {
                            setMenuItemVisible(menu, R.id.cV, !item.getSongDescriptionItem().isFavorite());
                            setMenuItemVisible(menu, R.id.dk, item.getSongDescriptionItem().isFavorite());
                            mFragmentMenuHelper.prepareMenuItem(menu, R.id.dh);
                            // dh is first set up by the helper, then hidden again if the helper
                            // does not support this song.
                            if (!mFragmentMenuHelper.isItemSupported(item.getSongDescriptionItem())) {
                                MenuItem addToPlaylist = menu.findItem(R.id.dh);
                                if (addToPlaylist != null) {
                                    addToPlaylist.setVisible(false);
                                }
                            }
                        } else {
                            // A song that carries a share uid hides every action except jx, cU and
                            // cW.
                            setMenuItemVisible(menu, R.id.cS, false);
                            setMenuItemVisible(menu, R.id.df, false);
                            setMenuItemVisible(menu, R.id.cV, false);
                            setMenuItemVisible(menu, R.id.dk, false);
                            setMenuItemVisible(menu, R.id.dh, false);
                        }
                    } else {
                        // With no current song, the actions that need one are hidden.
                        setMenuItemVisible(menu, R.id.cV, false);
                        setMenuItemVisible(menu, R.id.dk, false);
                        setMenuItemVisible(menu, R.id.dh, false);
                    }
                }
            }
        }
        // Offline mode is applied after all visibility choices, so it has the last word on them.
        if (mOfflineModeManager.isOffline()) {
            FragmentMenuHelper.applyOfflineMode(menu, mOfflineModeManager.getOfflineMode());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Ids that the inflated menu does not contain are skipped rather than failing.
     */
    private static void setMenuItemVisible(Menu menu, int itemId, boolean visible) {
        MenuItem menuItem = menu.findItem(itemId);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.jx) {
            if (viewPager != null) {
                Runnable playLibraryAfterShuffle = new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the main thread through handler; if the activity is destroyed
                        // within the 250 ms it still runs.
                        viewPager.setCurrentItem(1);
                    }
                };
                handler.postDelayed(playLibraryAfterShuffle, 250);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Visibility depends on the current page and on tablet layout, so the menu is rebuilt
        // after a configuration change.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 4 and 5 are passed on to the player fragment, and only when the
        // adapter has one; other codes go only to super.
        if (requestCode == 4 || requestCode == 5) {
            MusicPlayerFragment musicPlayerFragment = pagerAdapter.getMusicPlayerFragment();
            if (musicPlayerFragment != null) {
                musicPlayerFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public final boolean isActive(int page) {
        return currentPage == page;
    }

    @Override
    public final void setPagingEnabled(boolean enabled) {
        if (enabled) {
            // Needs viewPager, which exists only after onCreate has set the layout.
            viewPager.setPagingEnabled(true);
        } else {
            viewPager.setPagingEnabled(false);
        }
    }

    final void saveCurrentPage() {
        if (mPreferencesEndPoint != null && viewPager != null) {
            // Stores the current index, which onCreate reads back unless showPlayer or share_uid
            // decides the page.
            mPreferencesEndPoint.putInt(LAST_POSITION, viewPager.getCurrentItem());
        }
    }

    @Override
    public final void refreshPlayedSongs() {
        // Null when the adapter has no such fragment; in that case nothing is refreshed.
        RecentlyPlayedSongsFragment fragment = pagerAdapter.getRecentlyPlayedSongsFragment();
        if (fragment != null) {
            fragment.refreshAdapter();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getActionTag() {
        return mIntentActivityManager.getPlayNowAction();
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage response, boolean doDownloads) {
        // Builds no views; it only sets mOfflineModeRefreshed once, when downloads are asked for
        // and either the UI is not yet initialised or authentication did not fully pass.
        if ((!mUIInitialised || response != Constants.AuthResponseStage.ALL_PASS) && doDownloads) {
            if (!mOfflineModeRefreshed) {
                mOfflineModeRefreshed = true;
            }
        }
    }

    @Override
    protected void refreshViews(boolean refresh) {
    }
}
