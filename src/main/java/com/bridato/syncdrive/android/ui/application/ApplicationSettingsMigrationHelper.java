/*
 * One-time migration of a previous app's settings, stored in several SharedPreferences files and a
 * serialized sync config file, into the current stores. migrateSettings runs only when resources
 * enable it and the "attempt done" flag is unset. It opens the legacy stores, then asks
 * shouldMigrate whether only legacy data exists. On the migrate path it copies values, migrates
 * credentials and translates the old sync choices read by readOldSettings; otherwise it clears
 * credentials. The legacy handles are then dropped and the flag set, so a normal completion never
 * repeats the attempt.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;

@Singleton
public class ApplicationSettingsMigrationHelper {

    private final Context context;
    private final Log log;
    private final PreferenceManager preferenceManager;
    private LabConfigHelper labConfigHelper;
    private final PreferencesEndPoint preferencesEndPoint;
    private final AuthenticationStorage authenticationStorage;
    private final SyncConfigurationPrefHelper syncConfigPrefHelper;
    private final ApiConfigManager apiConfigManager;

    //Previous app SharedPref instance
    private SharedPreferences generalPrefs;
    /**
     * These legacy store handles are non-null only while migrateSettings runs.
     */
    private SharedPreferences contextTokenPrefs;
    private SharedPreferences legacyPrefs;
    private final TimerManager timerManager;

    /**
     * Indexed by child number in group 1 of the old settings; child 1 maps to "videos.sync".
     */
    public static final String[] syncPrefKeys = new String[]{"photos.sync", "videos.sync", "music.sync",
            "document.sync"};

    @Inject
    public ApplicationSettingsMigrationHelper(Context context, Log log,
            PreferencesEndPoint preferencesEndPoint,
            AuthenticationStorage authenticationStorage,
            ApiConfigManager apiConfigManager,
            PreferenceManager preferenceManager,
            SyncConfigurationPrefHelper syncConfigPrefHelper,
            TimerManager timerManager, LabConfigHelper  labConfigHelper){
        this.context = context;
        this.log = log;
        this.preferencesEndPoint = preferencesEndPoint;
        this.authenticationStorage = authenticationStorage;
        this.apiConfigManager = apiConfigManager;
        this.preferenceManager = preferenceManager;
        this.syncConfigPrefHelper = syncConfigPrefHelper;
        this.timerManager = timerManager;
        this.labConfigHelper = labConfigHelper;
    }

    public final void migrateSettings(){
        final Resources res = context.getResources();

        // Migration needs the enabling flag true and the skip flag false.
        boolean doMigrate = res.getBoolean(R.bool.settings_migration_enabled)
                && !res.getBoolean(R.bool.skip_settings_migration);

        // The flag is set at the end of this block on every normal path, including when
        // shouldMigrate is false; an exception thrown before that leaves it unset.
        if(doMigrate && !preferencesEndPoint.getBoolean("app_settings_migration_attempt_done")){

            contextTokenPrefs = context.getSharedPreferences("ContextTokenPref", Context.MODE_PRIVATE);
            generalPrefs = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
            legacyPrefs = context.getSharedPreferences("null", Context.MODE_PRIVATE);


            if(shouldMigrate()) {
                String userContextToken = contextTokenPrefs.getString("ContextToken", "");
                String userId = generalPrefs.getString("UserID", "");
                String clientVersion =
                        generalPrefs.getString("snc_client_version_key", "");
                String opcoKey = generalPrefs.getString("opcokey", "");
                String loggedIn = generalPrefs.getString("user_login_status_key", "");
                Object[] logValues = new Object[]{!TextUtils.isEmpty(userContextToken),
                        !TextUtils.isEmpty(userId), clientVersion,
                        opcoKey, loggedIn};
                log.d("ApplicationSettingsMigrationHelper", "migrateSettings old values=%s", logValues);

                // An empty status counts as logged in; "false" does not, and "TRUE" does because
                // parseBoolean ignores case.
                boolean isLoggedIn = Boolean.parseBoolean(loggedIn)
                        || TextUtils.isEmpty(loggedIn);

                // All four legacy values must be present and the user logged in; otherwise the old
                // credentials are cleared.
                boolean shouldMigrate = !TextUtils.isEmpty(userContextToken)
                        && !TextUtils.isEmpty(userId)
                        && !TextUtils.isEmpty(clientVersion)
                        && !TextUtils.isEmpty(opcoKey)
                        && isLoggedIn;

                // Sync and backup status are reset to 0 before either branch.
                preferenceManager.setSyncStatus(0);
                preferenceManager.setBackupStatus(0);

                if(shouldMigrate) {

                    String lastConfigurationPerformed = labConfigHelper.getLastConfigurationPerformed();
                    log.d("ApplicationSettingsMigrationHelper", "migrateSettings lastConfigurationPerformed=%s", lastConfigurationPerformed);
                    apiConfigManager.setLastConfigurationPerformed(lastConfigurationPerformed);

                    SharedPreferences prefs = preferencesEndPoint.getSharedPreferences();

                    //Transferring values to new shared pref
                    if (!legacyPrefs.getAll().isEmpty() && !legacyPrefs.getAll()
                            .equals(prefs.getAll())) {
                        if (!prefs.contains("not_first_run")) {
                            preferencesEndPoint.put("not_first_run",
                                    legacyPrefs.getBoolean("not_first_run", false));
                        }

                        if (!prefs.contains("applicationCrashed")) {
                            preferencesEndPoint.put("applicationCrashed",
                                    legacyPrefs.getBoolean("applicationCrashed", false));
                        }

                        if (!prefs.contains("onlineStorageAll")) {
                            preferencesEndPoint.put("onlineStorageAll",
                                    legacyPrefs.getLong("onlineStorageAll", -1));
                        }

                        if (!prefs.contains("onlineStorageUsed")) {
                            preferencesEndPoint.put("onlineStorageUsed",
                                    legacyPrefs.getLong("onlineStorageUsed", -1));
                        }

                        if (!prefs.contains("lastIMSI")) {
                            preferencesEndPoint.put("lastIMSI",
                                    legacyPrefs.getString("lastIMSI", ""));
                        }

                        log.d("ApplicationSettingsMigrationHelper", "clearing prefGetSettings");
                        // commit writes synchronously, so the clear is on disk before the
                        // migration continues.
                        legacyPrefs.edit().clear().commit();
                    }

                    authenticationStorage.migrateCredentials();

                    preferencesEndPoint.put("repoandfoldercreatedkey", false);

                    //Sets flag that user has seen home screen
                    preferencesEndPoint.put("home_screen_ever_shown", true);

                    authenticationStorage.setUserLoggedIn(true);

                    // With a null result the sync preferences are untouched and the migrated flag
                    // is not set.
                    SparseBooleanArray[] settings = readOldSettings();
                    if (settings != null) {
                        syncConfigPrefHelper.setSettingsMigrated(true);
                        // Group 2, child 0 holds the old auto-sync choice; SparseBooleanArray.get
                        // returns false when it is absent.
                        boolean isAutoSync = settings[2].get(0);
                        log.d("ApplicationSettingsMigrationHelper",
                                "ApplicationSettingsMigrationHelper.isSyncEnabled(): oldSettings %s",
                                isAutoSync);
                        if (isAutoSync) {
                            // Wi-Fi only unless the smallest key in group 0 is 1: an empty group
                            // or key 0 gives true, and key 1 gives false.
                            boolean wifiOnly = settings[0].size() == 0 || settings[0].keyAt(0) != 1;
                            syncConfigPrefHelper.putBoolean("is.wifi.on", wifiOnly);
                            for (int index = 0; index < settings[1].size(); ++index) {
                                int key = settings[1].keyAt(index);
                                log.d("ApplicationSettingsMigrationHelper",
                                        "ApplicationSettingsMigrationHelper.isSyncEnabled(): keyAt %s",
                                        key);
                                // Keys outside 0 to 3 are logged and skipped.
                                if (key >= 0 && key < syncPrefKeys.length) {
                                    String preferenceKey = syncPrefKeys[key];
                                    log.d("ApplicationSettingsMigrationHelper",
                                            "ApplicationSettingsMigrationHelper.isSyncEnabled(): %s",
                                            preferenceKey);
                                    syncConfigPrefHelper.putBoolean(preferenceKey, true);
                                } else {
                                    log.d("ApplicationSettingsMigrationHelper",
                                            "ApplicationSettingsMigrationHelper.isSyncEnabled(): bad key %s",
                                            key);
                                }
                            }
                        } else {
                            // With auto-sync off, the pending sync alarm is cancelled instead.
                            timerManager.cancelAlarm();
                        }
                    }

                }else{
                    authenticationStorage.clearCredentials();
                    authenticationStorage.setUserLoggedIn(false);
                }

            }

            contextTokenPrefs = null;
            generalPrefs = null;
            legacyPrefs = null;
            preferencesEndPoint.put("app_settings_migration_attempt_done", true);
        }

    }

    /**
     * True only when the new stores hold nothing (an empty current configuration and no
     * "home_screen_ever_shown" key) and the legacy config file exists in the app's files
     * directory. The file lookup is skipped once any new data is found.
     */
    private boolean shouldMigrate() {

        //First check new settings for info
        boolean hasData = !(TextUtils.isEmpty(apiConfigManager.getCurrentConfiguration()));
        if(!hasData){
            SharedPreferences appSettings = preferencesEndPoint.getSharedPreferences();
            hasData = appSettings.contains("home_screen_ever_shown");
        }

        boolean fileFound = false;

        if(!hasData) {
            //As it was unable to find any information in new store, check for
            // previous existing data
            try {
                String[] contents = context.fileList();
                // binarySearch needs the sorted array; if listing fails, the exception is logged
                // and fileFound stays false.
                Arrays.sort(contents);
                fileFound = Arrays.binarySearch(contents, "configSyncPreferences.txt") >= 0;
            } catch (Exception e) {
                log.d("ApplicationSettingsMigrationHelper",
                        "ApplicationSettingsMigrationHelper.checkFileExits().e: %s", e);
            }
        }

        boolean migrate = fileFound && !hasData;
        Object[] result = new Object[]{migrate, fileFound, hasData};
        log.d("ApplicationSettingsMigrationHelper",
                "ApplicationSettingsMigrationHelper.shouldMigrate returns: %s, file found:%s, " +
                        "data found:%s", result);

        return migrate;
    }

    /**
     * Builds three arrays indexed by each entry's group, setting the entry's child key to true. On
     * any exception the error is logged and results is returned as it stands: null if the failure
     * came before allocation, otherwise partly filled.
     */
    private SparseBooleanArray[] readOldSettings() {
        OldSettingsObjectInputStream input = null;
        FileInputStream fis = null;
        SparseBooleanArray[] results = null;
        try {
            final String configFilename = "configSyncPreferences.txt";
            fis = context.openFileInput(configFilename);
            input = new OldSettingsObjectInputStream(fis);
            ArrayList<setBooleanIndexes> settings = (ArrayList<setBooleanIndexes>) input.readObject();

            if (settings != null) {
                results = new SparseBooleanArray[3];
                results[0] = new SparseBooleanArray(1);
                results[1] = new SparseBooleanArray(3);
                results[2] = new SparseBooleanArray(1);

                for (int index = 0; index < settings.size(); ++index) {
                    setBooleanIndexes settingsState = settings.get(index);
                    if (settingsState != null) {
                        Object[] logValues = new Object[]{index, settingsState.group, settingsState.child};
                        log.d("ApplicationSettingsMigrationHelper",
                                "ApplicationSettingsMigrationHelper.readOldSettings() %s %s %s", logValues);
                        // An entry with group 1, child 2 sets results[1] key 2, which later
                        // enables "music.sync"; a group outside 0 to 2 throws and is caught below.
                        results[settingsState.group].put(settingsState.child, true);
                    }
                }
            }
        } catch (Exception e) {
            log.d("ApplicationSettingsMigrationHelper","readOldSettings()",e.toString());
        } finally {
            // closeQuietly ignores null, so this is fine when opening failed early.
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(fis);

        }
        return results;
    }
}
