/*
 * Activity that shows one artist's music as two swipeable tabs, albums and that artist's songs,
 * using MyFragmentAdapter. onCreate reads the artist name and MODE from the intent, builds the two
 * FragmentParams, wires pager, adapter and tab indicator, then reopens the tab last saved for that
 * mode. releaseResources saves the tab again on each page change. onResume, setUpViews and
 * refreshViews all send reloads to the adapter's current fragment, and results for request codes 2
 * to 5 are forwarded to it. The adapter reads mode, artistName and selectedPosition from here.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.minonia.android.ui.widgets.CustomViewPager;
import com.minonia.android.ui.widgets.TabsPageViewIndicator;
import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public class ArtistViewPager extends BaseMusicViewPager implements
		FragmentStatusListener, Constants {
	
	protected CustomViewPager viewPager;
	protected String artistName = null;
	protected ArtistViewPager$MyFragmentAdapter pagerAdapter;
	protected TabsPageViewIndicator tabIndicator;
	@Inject
	PreferencesEndPoint mPreferencesEndPoint;
	/**
	 * Used when the intent carries no MODE extra.
	 */
	protected int mode = 1;
	
	
	@Override
	protected final void releaseResources() {
		// One key per mode, for example mode 2 gives "avp_2", so each mode remembers its own tab.
		String preferenceKey = String.format("avp_%d", mode);
		// Skips saving if injection or onCreate has not set these fields yet.
		if (mPreferencesEndPoint != null && viewPager != null) {
		    mPreferencesEndPoint.putInt(preferenceKey, viewPager.getCurrentItem());
		}
	}
	
	/**
	 * -1 means no page has been primary yet.
	 */
	protected int selectedPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When getExited() is true, none of the setup runs and pagerAdapter stays null, which the
		// null checks in later callbacks allow for.
		if (!getExited()) {
			setContentView(R.layout.cW);
			enableSlidingMenu(R.string.jl);
			lockNavigationMenu();
			artistName = getIntent().getStringExtra("artist_name");
			mode = getIntent().getIntExtra("MODE", 1);
			setActionBarTitle(artistName);
			setActionBarHomeButtonEnabled(true);
			setActionBarHomeAsUpIndicator(null);
			BaseMusicViewPager.FragmentParams albumInfo = new BaseMusicViewPager.FragmentParams(this,
					R.string.gW, "ALBUMS", 0,
					R.menu.b),
					songInfo = new BaseMusicViewPager.FragmentParams(this,
							R.string.gZ, "SONG_WITH_SPECIFIC_ARTIST",
							-1, R.menu.az);

			// The songs tab shows its header view only on tablet UI.
			songInfo.isVisible = showTabletUI();

			BaseMusicViewPager.FragmentParams fragmentParams[] = { albumInfo, songInfo };

			viewPager = (CustomViewPager) findViewById(R.id.iH);
			pagerAdapter = new ArtistViewPager$MyFragmentAdapter(this,
					getSupportFragmentManager(), fragmentParams);
			viewPager.setAdapter(pagerAdapter);
			tabIndicator = (TabsPageViewIndicator) findViewById(R.id.gs);
			tabIndicator.setViewPager(viewPager, fragmentParams);
			tabIndicator.setOnPageChangeListener(createPageChangeListener());
			String preferenceKey = String.format("avp_%d", mode);
            // With nothing saved, the default 1 opens the songs tab (index 1 in fragmentParams).
            int selectedTab = mPreferencesEndPoint.getInt(preferenceKey, 1);
            // Restore the tab last shown for this mode
            viewPager.setCurrentItem(selectedTab, true);
			// Lets setUpViews issue REFRESH_EXISTING once the views exist.
			mUIInitialised = true;

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The home button closes this screen instead of going to a parent.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No reload while authentication is pending; the adapter handles that case itself.
		if (pagerAdapter != null && !this.mWaitForAuth) {
			if (null != pagerAdapter.currentFragment) {
				pagerAdapter.currentFragment
						.refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 2 and 3 reach the fragment only with result code 10; codes 4 and 5 are forwarded
		// with any result.
		switch (requestCode) {
		case 2:
		case 3:
			switch(resultCode) {
			case 10:
				DataViewFragment currentFragment = pagerAdapter.getCurrentFragment();
				if(currentFragment != null) {
					currentFragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
			}
			break;
		case 4:
		case 5:
			DataViewFragment currentFragment = pagerAdapter.getCurrentFragment();
			if(currentFragment != null) {
				currentFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;
	   }
	}

	private void refreshFragment(final AbstractDataFragment.FragmentRefreshRequest request) {
		// Safe to call before the adapter exists or before any page becomes primary.
		if(null != pagerAdapter &&
			null != pagerAdapter.currentFragment) {
			pagerAdapter.currentFragment.refreshFragment(request);
		}
	};
		
	@Override
	protected void setUpViews(AuthResponseStage stage, boolean cacheResult) {
		// A full authentication pass on a built UI refreshes the existing data. Otherwise the
		// first cached result triggers one reload, and mOfflineModeRefreshed keeps that from
		// repeating.
		if (this.mUIInitialised && stage == AuthResponseStage.ALL_PASS) {
			refreshFragment(AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING);
		} else if (cacheResult &&
				!mOfflineModeRefreshed) {
			this.mOfflineModeRefreshed = true;
			refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
		} 
	};
	
	@Override
	public boolean onSearchRequested() {
		// Returns false when there is no adapter, no current fragment, or the search menu item is
		// hidden.
		boolean result = false;
		if (pagerAdapter == null) {
			return result;
		}
		DataViewFragment currentFragment = pagerAdapter.getCurrentFragment();
		if (currentFragment != null && isShowSearchMenuItem()) {
			mBaseActivityUtils.setSearchInProgress(true);
			Intent intent = getIntent();
			Bundle extras;
			// When this activity was itself started by a search, the earlier APP_DATA bundle is
			// carried on and marked as not the first search. Otherwise the intent extras, or an
			// empty bundle, start a first search.
			if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
				extras = new Bundle(intent.getBundleExtra(SearchManager.APP_DATA));
				extras.putBoolean("first_search", false);
			} else {
				if (getIntent().getExtras() != null) {
					extras = new Bundle(getIntent().getExtras());
				} else {
					extras = new Bundle();
				}
				extras.putBoolean("first_search", true);
			}
			// The search is scoped to the item type of the tab on screen and the current mode.
			extras.putString("search_query_type",
					currentFragment.getTypeOfItem());
			extras.putInt("MODE", mode);
			((SearchManager) getSystemService(SEARCH_SERVICE))
					.setOnCancelListener(new SearchManager.OnCancelListener() {

						@Override
						public void onCancel() {
							// Clears the in-progress flag set above if the user dismisses search.
							mBaseActivityUtils.setSearchInProgress(false);
						}
					});
			startSearch(null, false, extras, false);
			result = true;
		}
		return result;
	}

	@Override
	public final boolean isActive(int position) {
		// The adapter updates selectedPosition, so only the current primary page reports active.
		return selectedPosition == position;
	}

	@Override
	public final void setPagingEnabled(boolean enabled) {
		// Tab clicks and swiping are switched together, so neither route can change pages while
		// the other is blocked.
		if (enabled) {
			tabIndicator.setTabsEnabled(true);
			viewPager.setPagingEnabled(true);
		} else {
			tabIndicator.setTabsEnabled(false);
			viewPager.setPagingEnabled(false);
		}
		
	}

	@Override
	protected void refreshViews(boolean isFromBackNav) {
		refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
	}
	
}
