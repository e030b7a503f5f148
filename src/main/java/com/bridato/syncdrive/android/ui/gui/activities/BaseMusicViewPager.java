/*
 * Abstract launcher activity that meets the PagingActivity contract with fixed answers. Loading
 * and clearing do nothing, keys and queries are null, and paging always reports active. Refreshing
 * a page closes the activity, and on destroy subclasses release their resources through
 * releaseResources unless the activity has already exited. It also provides a page listener that
 * changes the sliding menu's touch mode by position, and FragmentParams holds the state of each
 * tab.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public abstract class BaseMusicViewPager extends AbstractLauncherActivity implements Constants, PagingActivity {

    protected int currentPage = -1;

    @Inject
    protected PreferencesEndPoint mPreferencesEndPoint;

    @Override
    public final void setLoading(boolean isLoading) {

    }

    @Override
    public final void refreshPage() {
        // A refresh request closes the screen instead of reloading data.
        finish();
    }

    /**
     * Subclasses free their own resources here; onDestroy calls it after the superclass teardown.
     */
    protected abstract void releaseResources();

    @Override
    public final String getPagingKey() {
        // The paging key, search query and built query are all null, so callers get no paging key
        // and no query from this activity.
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
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final QueryDto buildQuery(String configuration) {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The superclass runs its teardown first; releaseResources is called only afterwards.
        super.onDestroy();

    /*
     * Resources are released only if the activity has not already exited.
     */
        if (!getExited()) {
            releaseResources();
        }
    }

    @Override
    public final boolean isPagingActive() {
        return true;
    }

    protected final ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int newState) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 sets touch mode 1, and every other page sets 0. For example, swiping to
                // page 2 passes 0 and returning to page 0 passes 1.
                switch (position) {
                    case 0: {
                        setTouchModeForSlidingMenu(1);
                        break;
                    }
                    default: {
                        setTouchModeForSlidingMenu(0);
                    }
                }
            }
        };
    }

    /**
     * Per-tab record: visibility, refresh state, position and refresh result change over time,
     * while title, tag and fragment type are fixed at construction.
     */
    protected static class FragmentParams {
        public boolean isVisible;
        public boolean isRefreshing;
        public int position;
        public AbstractDataFragment.FragmentRefreshResult refreshResult;
        public final String title;
        public final String tag;
        public final int fragmentType;

        final BaseMusicViewPager pager;

        public FragmentParams(BaseMusicViewPager pager
                , int title
                , String tag
                , int fragmentType
                , int startPosition) {
            this.pager = pager;
            isVisible = false;
            isRefreshing = false;
            position = -1;
            // Each tab starts as NOT_INITIALISED until a refresh result is stored.
            refreshResult = AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED;
            // The title is a string resource id resolved once through the pager, so pager must be
            // non-null here.
            this.title = pager.getString(title);
            this.tag = tag;
            this.fragmentType = fragmentType;
            // The stored position ends up as the caller's startPosition.
            position = startPosition;
        }

        @Override
        public String toString() {
            // Returning the title lets any code that shows the object through toString display the
            // tab title.
            return title;
        }
    }
}
