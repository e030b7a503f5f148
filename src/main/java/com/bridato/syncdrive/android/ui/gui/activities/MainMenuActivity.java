/*
 * Hosts one HomeScreenFragment in the container. It reuses the fragment the fragment manager
 * restored, or otherwise adds a new one with the intent's extras as its arguments. The base
 * activity's authentication hooks, setUpViews and refreshViews, then reload or refresh that
 * fragment. onResume starts a page visit, which RootActivity.leaveScreen ends on pause.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.HomeScreenFragment;

/**
 * The main screen: the home screen with its counts, under the navigation drawer. It follows the
 * authentication through the launcher base and refreshes the home screen when it changes.
 */
public class MainMenuActivity extends MainActivity {

    private HomeScreenFragment mHomeScreenFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base activity sets the exited flag when it has already finished this screen, so
        // nothing is set up.
        if (getExited()) {
            return;
        }
        setContentView(R.layout.main_menu);
        enableSlidingMenu(R.string.ji);
        setActionBarTitle(R.string.app_name);

        final FragmentManager fm = getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After recreation, the field points at the fragment actually shown rather than creating a
        // second one that would replace it.
        if (fragment instanceof HomeScreenFragment) {
            mHomeScreenFragment = (HomeScreenFragment) fragment;
        } else {
            mHomeScreenFragment = new HomeScreenFragment();
            Bundle args = getIntent().getExtras();
            // The arguments are never null: an intent without extras gets an empty bundle.
            mHomeScreenFragment.setArguments(args != null ? args : new Bundle());
            fm.beginTransaction().replace(R.id.fragment_container, mHomeScreenFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visit is ended by trackPageEnd with this same name when the screen pauses.
        visitScreen("HomeScreen");
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage stage, boolean moveToTab) {
        // The hook can arrive while the fragment is not attached, so isAdded guards the call.
        // setUpViews always does a full reload, and the stage and moveToTab values are not read.
        if (mHomeScreenFragment != null && mHomeScreenFragment.isAdded()) {
            mHomeScreenFragment.reloadAll(true);
        }
    }

    @Override
    protected void refreshViews(boolean force) {
        // Only a refresh is requested, whatever the force flag says.
        if (mHomeScreenFragment != null && mHomeScreenFragment.isAdded()) {
            mHomeScreenFragment.requestRefresh();
        }
    }

    @Override
    public String getActionTag() {
        return mIntentActivityManager.getMainAction();
    }
}
