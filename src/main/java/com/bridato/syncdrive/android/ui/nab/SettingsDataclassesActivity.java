/*
 * Hosts the dataclass settings dialog fragment and prepares sync defaults on first launch.
 * onCreate sets up the action bar from the "ok_button_only" extra and copies intent extras into
 * the fragment's arguments. On a first launch whose settings were not yet actioned, it switches on
 * default instant uploads and loads default sync preferences from XML before showing the fragment.
 * onResume may schedule an upgrade notification, and activity results are forwarded to the
 * fragment. Several members it relies on, such as mNabManager, featureSet, mPreferencesEndPoint
 * and mMigrationInfo, are inherited rather than declared here.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.migration.MigrationInfo;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.DefaultSyncPreferences;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog;

import javax.inject.Inject;

public class SettingsDataclassesActivity extends MainActivity {

    final String TAG = SettingsDataclassesActivity.class.getSimpleName();

    /**
     * Intent extra holding the title string passed to the fragment constructor; it is null when
     * the caller omits it.
     */
    public static final String TITLE = "title";
    public static final String START_BACKUP_ON_SAVE = "start_backup_on_save";
    /**
     * Used as a key into mPreferencesEndPoint, not as an intent extra; once it is true,
     * first-launch defaults are no longer applied.
     */
    public static final String DATACLASS_SETTINGS_ACTIONED = "dataclass_settings_actioned";
    /**
     * Read from the intent and copied into the fragment arguments under the same key, defaulting
     * to false.
     */
    public static final String REDIRECT_TO_MAIN_MENU = "redirect_to_main";
    /**
     * Static, so the value is shared across every instance in the process; once true, later
     * onResume calls skip scheduling the upgrade notification.
     */
    public static boolean migrationScreenShown = false;

    /**
     * Stays null when getExited() is true, which is why onActivityResult checks it before
     * forwarding.
     */
    protected SettingsDataclassesDialog mFragment;

    @Inject
    PreferenceManager mPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With "ok_button_only", only home and title are shown, with no up arrow, and an icon
            // is added only if the bool resource allows it; otherwise a fixed title is used and
            // the up indicator is reset.
            if (getIntent().getBooleanExtra("ok_button_only", false)) {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME |
                        ActionBar.DISPLAY_SHOW_TITLE);
                if (getResources().getBoolean(R.bool.show_action_bar_icon)) {
                    actionBar.setIcon(R.drawable.action_bar_icon);
                }
            } else {
                setActionBarTitle(R.string.settings_dataclasses_title);
                setActionBarHomeAsUpIndicator(null);
            }
        }
        setContentView(R.layout.settings_dataclasses);
        // When the activity is exiting, no fragment is created or attached.
        if (!getExited()) {
            mFragment = new SettingsDataclassesDialog(getIntent().getStringExtra(TITLE));
            mFragment.getArguments().putBoolean("ok_button_only",
                    getIntent().getBooleanExtra("ok_button_only", false));
            mFragment.getArguments().putBoolean("display_title_exactly",
                    getIntent().getBooleanExtra("display_title_exactly", false));
            mFragment.getArguments().putBoolean(REDIRECT_TO_MAIN_MENU,
                    getIntent().getBooleanExtra(REDIRECT_TO_MAIN_MENU, false));

            // For example, on first launch with DATACLASS_SETTINGS_ACTIONED already true,
            // backup-on-save is still enabled but the defaults block below is skipped.
            boolean isFirstLaunch = !mPreferenceManager.isAppLaunchedBefore();
            // start backup on save on first launch or when the caller asks for it
            mFragment.setStartBackupOnSave(isFirstLaunch || getIntent().getBooleanExtra
                    (START_BACKUP_ON_SAVE, false));
            if (isFirstLaunch && !mPreferencesEndPoint.getBoolean(DATACLASS_SETTINGS_ACTIONED)) {
                // Instant uploads are turned on before the default sync preferences are loaded.
                applyInstantUploads();
                DefaultSyncPreferences dsp = new DefaultSyncPreferences(mNabManager,
                        getContentResolver(), mPreferenceManager, mLog, getResources(),
                        R.xml.default_sync_preferences);
                dsp.loadSettings();
            }
            // replace() with the class name as tag keeps a single fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_dataclasses_fragment_container,
                    mFragment,SettingsDataclassesDialog.class.getName()).commit();
        }
    }

    void applyInstantUploads() {
        // Each feature flag is checked on its own, so contacts, photos, both or neither may be
        // switched on.
        if (featureSet.isInstantUploadContactsOnDefault()) {
            turnOnInstantUploadContacts();
        }
        if (featureSet.isInstantUploadPhotosOnDefault()) {
            turnOnInstantUploadPhotos();
        }
    }

    void turnOnInstantUploadContacts() {
        try {
            // Auto sync is enabled first; if it throws a NabException, the "contacts.sync" setting
            // is not written and the failure is silently dropped.
            mNabManager.getSyncManager().setAutoSync(true, null);
            Settings.createOrUpdateSetting(getContentResolver(), "contacts.sync", 1);
        } catch (NabException ignored) {
        }
    }

    void turnOnInstantUploadPhotos() {
        // Updates the settings row named "instant.photo.upload" to 1; any exception is swallowed,
        // so a failed update leaves the setting unchanged without notice.
        ContentValues value = new ContentValues();
        value.put("name", "instant.photo.upload");
        value.put("value", 1);
        try {
            Settings.SettingsTable.updateSettingByName(getContentResolver(),
                    "instant.photo.upload", value);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected boolean hasAllowPermissionCheck() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay uses a Handler on the thread running onResume, and the flag is set before
        // posting so a quick second resume does not post again.
        if (!migrationScreenShown && mMigrationInfo.getStatus() != MigrationInfo.Status.none) {
            migrationScreenShown = true;
            // Delay start by 1 sec
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIntentActivityManager.startUpgradeNotification();
                }
            }, 1000);
        }
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage authStage, boolean fromUserInput) {
        //not used
    }

    @Override
    protected void refreshViews(boolean isThreadBusy) {
        //not used
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: if toggleSlidingMenu() returns true only the menu toggles,
        // otherwise the activity finishes, and super never receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!toggleSlidingMenu()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only when one was created in onCreate.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
