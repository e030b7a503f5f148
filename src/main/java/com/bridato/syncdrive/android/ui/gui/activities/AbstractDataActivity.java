/*
 * Base for activities that show one data fragment, which subclasses build in createDataFragment.
 * replaceFragment creates that fragment from a bundle, sets the title and navigation-menu state,
 * swaps it into the container and records the bundle. The launcher base's refresh hooks and the
 * back key reach the fragment through the dataFragment field. When the intent carries
 * is_picker_for_get_content, the sliding menu is skipped and any application state is accepted.
 * The paging interface gets fixed answers: paging is reported active, the other methods do nothing
 * or return null.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.minonia.containers.DescriptionItem;

import javax.inject.Inject;

public abstract class AbstractDataActivity extends AbstractLauncherActivity
        implements Constants, PagingActivity {

	protected AbstractDataFragment<DescriptionItem> dataFragment;

	protected String adapterType;

    protected int viewMode;

	@Inject
	RepositoryHelperUtils mRepositoryHelperUtils;

    @Override
    protected void enableSlidingMenu(int titleId) {
        // In picker mode no sliding menu is set up at all. Otherwise view mode 2 replaces the
        // caller's title with the alternate-view title.
        boolean isActionGetContent =
                getIntent().getBooleanExtra("is_picker_for_get_content",false);
        if (!isActionGetContent) {
            super.enableSlidingMenu(viewMode == 2 ? R.string.alternate_view_menu_title : titleId);
        }
    }
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed;
        if (event != null) {
            int action = event.getAction();
            // Back is acted on only at key release, and only when a fragment exists. The
            // fragment's handleBackPressed goes first, and super sees the event only if that
            // returns false. Every other event goes straight to super.
            if (action == KeyEvent.ACTION_UP) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        dataFragment != null) {
                    consumed = dataFragment.handleBackPressed() || super.dispatchKeyEvent(event);
                } else {
                    consumed = super.dispatchKeyEvent(event);
                }
            } else {
                consumed = super.dispatchKeyEvent(event);
            }            
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
	}

	@Override
	protected void refreshViews(boolean isSilent) {
		refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
	}

	private void refreshFragment(FragmentRefreshRequest requestType) {
		if (dataFragment != null) {
			dataFragment.refreshFragment(requestType);
			// The flag is cleared only when a fragment actually received the request. With no
			// fragment it keeps its value.
			mWaitForAuth = false;
		}
	}

    @Override
    public final boolean isPagingActive() {
        return true;
    }
    
	@Override
	public final void refreshPage() {
	}

	@Override
	public final void setLoading(boolean flag) {
	}

	@Override
	public final String getPagingKey() {
		return null;
	}

	@Override
	public final String getSearchQuery() {
		return null;
	}

	@Override
	public final QueryDto buildQuery(String searchQuery) {
		return null;
	}

	@Override
	public final void clearPaging() {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

    @Override
    protected void setUpViews(Constants.AuthResponseStage authStage, boolean isOffline) {
        // Once the UI is initialised and authentication fully passes, the existing fragment is
        // refreshed. Offline, a reload is requested only once per activity instance, guarded by
        // mOfflineModeRefreshed. In any other case nothing happens.
        if (mUIInitialised && authStage == Constants.AuthResponseStage.ALL_PASS) {
            refreshFragment(FragmentRefreshRequest.REFRESH_EXISTING);
        } else if (isOffline) {
            if (!mOfflineModeRefreshed) {
                mOfflineModeRefreshed = true;
                refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }
    }

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        boolean isValidState = false;
        boolean isActionGetContent =
                getIntent().getBooleanExtra("is_picker_for_get_content",false);
        // In picker mode every state counts as valid, and mResetAppStateToRunning is set for the
        // base class.
        if (isActionGetContent) {
            mResetAppStateToRunning = true;
            isValidState = true;
        } else {
            isValidState = super.isApplicationStateValidForActivity(state);

        }
        return isValidState;
    }

    protected abstract AbstractDataFragment<DescriptionItem> createDataFragment(Bundle args);
    
    @Override
    public void replaceFragment(Bundle args) {
        // args must not be null, because this dereferences it. dataFragment is replaced before the
        // transaction, so key and refresh handling switch to the new fragment at once.
        adapterType = args.getString("adapter_type");
        dataFragment = createDataFragment(args);
        getIntent().replaceExtras(args);
        String screenTitle = args.getString("name");
        if (TextUtils.isEmpty(screenTitle)) {
            screenTitle = "";
        }
        // Strips one trailing slash: "Photos/" becomes "Photos", and "/" becomes "". The root
        // check below compares this untranslated value, not the translated one shown.
        if (screenTitle.endsWith("/")) {
            screenTitle = screenTitle.substring(0, screenTitle.length() - 1);
        }
        setActionBarTitle(mRepositoryHelperUtils.translateValue(screenTitle));
        // The root title opens the navigation menu and shows its indicator. Any other title locks
        // the menu and drops the indicator.
        if (screenTitle.equals(getString(R.string.navigation_root_title))) {
            openNavigationMenu();
            setActionBarHomeAsUpIndicator(R.drawable.navigation_menu_indicator);
        } else {
            lockNavigationMenu();
            setActionBarHomeAsUpIndicator(null);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
        transaction.replace(R.id.fragment_container,dataFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // No back-stack entry is added, so back is left to the fragment's handleBackPressed and
        // the base class rather than popping this swap.
        transaction.commit();
        if (mActivityStateHandler != null && !"".equals(getActionTag()) ) {
            mActivityStateHandler.saveState(getActionTag(), getIntent().getExtras());
        }
    }
}
