/*
 * Settings screen. It adds a SettingsFragment to a container that depends on the layout, or shows
 * a progress dialog instead while authentication is pending. onCreate stores the saved state
 * before choosing either path, because the fragment logic uses it to tell a fresh start from a
 * recreation. The activity keeps a reference to the fragment and forwards data class setting
 * updates to it. The dialog callbacks of the settings container interface are left empty.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog$SettingsContainer;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;

public class NabSettingsActivity extends AbstractLauncherActivity implements SettingsDataclassesDialog$SettingsContainer {

    private final String TAG = "NabSettingsActivity";

    private SettingsFragment mSettingsFragment;

    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This is stored before displaySettingsFragment() runs, because that method reads it to
        // decide between creating a fragment and reusing a restored one.
        mSavedInstanceState = savedInstanceState;
        setContentView(R.layout.nab_settings);
        enableSlidingMenu(R.string.settings_menu_label);
        setActionBarTitle(R.string.settings_title);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up_indicator);
        // While authentication is pending, only the progress dialog is shown and no fragment is
        // added, so mSettingsFragment stays null.
        if(mWaitForAuth){
            displayProgressDialog();
        } else {
            displaySettingsFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visitScreen("Settings");
    }


    private void displaySettingsFragment() {
        // setUpViews() checks this flag, so it does nothing until the fragment path has run.
        mUIInitialised = true;

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final int fragmentPlaceholderId;
        // Tablet and phone layouts use different container ids, and the same id is used for both
        // lookup and replacement.
        if(mBaseActivityUtils.isTabletLayout()){
            fragmentPlaceholderId = R.id.settings_container_tablet;
        } else
            fragmentPlaceholderId = R.id.settings_container;
       // On a fresh start a fragment is added only if the container is empty, which prevents a
       // second SettingsFragment being added on top.
       if (mSavedInstanceState == null) {
            final Fragment currentFragment = fragmentManager.findFragmentById(fragmentPlaceholderId);
            if (currentFragment == null) {
                mSettingsFragment = new SettingsFragment();
                fragmentManager.beginTransaction().replace(fragmentPlaceholderId, mSettingsFragment).commit();
            }
        } else {
         // After recreation the system restores the fragment itself, so only the reference is
         // picked up again. If the container holds some other fragment type, mSettingsFragment
         // stays null.
         Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentPlaceholderId);
         if(fragment instanceof SettingsFragment)
            mSettingsFragment = (SettingsFragment) fragment;
       }
    }

    @Override
    protected boolean isStorageMeterBarDismissable() {
        return false;
    }

    @Override
    protected void addStorageMeterBar() {
        // The resource flag can hide the storage meter bar entirely, so the superclass never adds
        // it.
        if(!getResources().getBoolean(R.bool.hide_storage_meter_bar)) {
            super.addStorageMeterBar();
        }
    }
    @Override
    protected void setUpViews(Constants.AuthResponseStage authStage, boolean isOfflineMode) {
        if (mUIInitialised) {
            if (authStage == Constants.AuthResponseStage.ALL_PASS) {
            } else if (isOfflineMode) {
                // mOfflineModeRefreshed is set to true the first time offline mode is reported
                // after the UI is initialized, and later calls leave it as it is.
                if (!mOfflineModeRefreshed) {
                    mOfflineModeRefreshed = true;
                }
            }
        }
    }

    @Override
    protected void refreshViews(boolean clearOldData) {
    }

    public SettingsFragment getSettingsFragment() {
        return mSettingsFragment;
    }
    @Override
    public void onDataClassSettingUpdated(DataClass[] dataClasses) {
        // The field is read into a local once, so the null check and the call use the same
        // reference. Updates that arrive before a fragment exists, for example while
        // authentication is pending, are dropped.
        final SettingsFragment settingsFragment = mSettingsFragment;
        if(settingsFragment != null){
            settingsFragment.onDataClassSettingUpdated(dataClasses);
        }
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onDialogBackKeyPressed() {

    }

    @Override
    public String getActionTag() {
        // The action tag is not a constant here; it is the settings action from the intent
        // activity manager.
        return mIntentActivityManager.getSettingsAction();
    }

    @Override
    public void onDialogShown() {

    }

}
