/*
 * Coordinates backup and sync runs: it reads the bit flags carried by a ParcelableBackupSession,
 * the network state and stored settings to decide whether a run may start. It then hands the work
 * to a service, a background task, a platform sync request or a contacts sync on a worker thread.
 * An interactive run flows startBackup, then the update-check callback, then startBackupChecked
 * (permission prompts), executeBackup, performBackup, runSyncRequest and finally performNabSync.
 * Progress and outcomes go out through SyncListener and ErrorListener, while in-progress,
 * wait-for-Wi-Fi and initial-sync markers are kept in SyncPreferences and PreferencesEndPoint.
 * cancelSync stops the running task, the contacts sync and the upload queue together.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.accounts.Account;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.torsavio.android.sync.provider.Settings.SettingsTable;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.nab.util.UpdateCheckUtilsTask;
import com.bridato.syncdrive.android.model.permission.PermissionCallable;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.sng.SnsAuthToken;
import com.minonia.storage.DataStorage;
import com.minonia.storage.HandsetStorageDetectionReason;
import com.minonia.storage.Storage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class SyncUtils implements Constants {

    // Bits of the backup session state
    private static final int FLAG_MANUAL = 1;

    private static final int FLAG_MOBILE_CONFIRMED = 2;

    /**
     * Tested by hasFlag4; when the whole state equals exactly 4, startBackup runs its update check
     * silently.
     */
    private static final int FLAG_ALARM = 4;

    private static final int FLAG_DEFERRED = 8;

    private static final int FLAG_SKIP_NETWORK_CHECK = 16;

    /**
     * Tested by hasFlag64; startBackup's callback skips requestContentSync for alarm runs that
     * carry this bit.
     */
    private static final int FLAG_CONTENT_ALARM = 64;

    /**
     * Guards ready and pendingSync together in markReady and markNotReady, so a deferred sync
     * requested before readiness is started exactly once.
     */
    private final Object lock = new Object();

    private volatile boolean ready = false;

    private volatile boolean pendingSync = false;

    final SyncListener listener;

    final Context context;

    private final Log log;

    private final WifiStatusProvider wifiStatus;

    final ApiConfigManager apiConfig;

    private final Storage storage;

    private final DataStorage dataStorage;

    private final SyncState syncState;

    private final Provider<UploadQueue> uploadQueueProvider;

    final SyncPreferences syncPreferences;

    final Provider<SyncConfigurationPrefHelper> prefHelperProvider;

    private final PreferenceManager preferenceManager;

    private final ErrorListener errorListener;

    private final NabManager nabManager;

    final Provider<PermissionManager> permissionManagerProvider;

    private final ActivityManager activityManager;

    /**
     * Holds the latest task from taskFactory so that cancelSync can cancel it; executeBackup
     * replaces it on each non-manual run.
     */
    private SyncUtilsTask syncTask;

    private final SyncUtilsTaskFactory taskFactory;

    /**
     * Kept so that a new update check first cancels the previous one; only one check runs at a
     * time.
     */
    private UpdateCheckUtilsTask updateCheckTask;

    private final AppFeedback appFeedback;

    private final Account backupAccount;

    private final boolean suppressConnectionAlerts;

    protected final Permissions permissions;

    final PreferencesEndPoint preferences;

    private final AuthenticationManager authManager;

    /**
     * Field-injected, so it is set only after the constructor returns; startBackup is the only
     * user and relies on injection being complete.
     */
    @Inject
    Provider<TimerManager> timerManagerProvider;

    @Inject
    public SyncUtils(Context context, SyncListener listener,
            SyncUtilsTaskFactory taskFactory, Log log,
            WifiStatusProvider wifiStatus, ApiConfigManager apiConfig,
            Storage storage, DataStorage dataStorage, SyncPreferences syncPreferences,
            Provider<SyncConfigurationPrefHelper> prefHelperProvider, Provider<UploadQueue> uploadQueueProvider,
            SyncState syncState, PreferenceManager preferenceManager, PreferencesEndPoint preferences,
            ErrorListener errorListener, NabManager nabManager,
            Provider<PermissionManager> permissionManagerProvider, ActivityManager activityManager,
            AuthenticationManager authManager, AppFeedback appFeedback,
            @Named("backup-account") Account backupAccount,
            @Named("suppress_connection_alerts") boolean suppressConnectionAlerts,
            @Named("common_permissions") Permissions permissions) {
        // Only stores collaborators; no sync work or I/O starts during construction.
        this.context = context;
        this.listener = listener;
        this.taskFactory = taskFactory;
        this.log = log;
        this.wifiStatus = wifiStatus;
        this.apiConfig = apiConfig;
        this.storage = storage;
        this.dataStorage = dataStorage;
        this.syncPreferences = syncPreferences;
        this.prefHelperProvider = prefHelperProvider;
        this.uploadQueueProvider = uploadQueueProvider;
        this.syncState = syncState;
        this.preferenceManager = preferenceManager;
        this.preferences = preferences;
        this.errorListener = errorListener;
        this.nabManager = nabManager;
        this.permissionManagerProvider = permissionManagerProvider;
        this.activityManager = activityManager;
        this.suppressConnectionAlerts = suppressConnectionAlerts;
        this.permissions = permissions;
        this.authManager = authManager;
        this.backupAccount = backupAccount;
        this.appFeedback = appFeedback;
    }

    /**
     * Gate between the decision to back up and the actual run. On failure it returns after onStart
     * (user must act) or cycleSession (wait for Wi-Fi). Worked case: flags 1 (manual), Wi-Fi-only
     * on, Wi-Fi off and mobile data on leads to err_backup_on_mobile; flags 3 skips that check and
     * proceeds.
     */
    private void performBackup(ParcelableBackupSession backupSession, boolean startService) {
        int flags = backupSession.getState();
        boolean networkConnected = wifiStatus.isNetworkConnected();
        boolean isManual = (flags & FLAG_MANUAL) > 0;
        boolean mobileConfirmed = (flags & FLAG_MOBILE_CONFIRMED) > 0;
        boolean skipNetworkCheck = (flags & FLAG_SKIP_NETWORK_CHECK) > 0;

        // FLAG_SKIP_NETWORK_CHECK (16) bypasses every connectivity rule below and goes straight to
        // starting the run.
        if (!skipNetworkCheck) {
            boolean onlyOnWifi = prefHelperProvider.get().isEnabled("is.wifi.on");
            boolean wifiConnected = wifiStatus.isWifiConnected();
            Object[] networkArgs = { onlyOnWifi, networkConnected, wifiConnected, wifiStatus.isWifiNetworkConnected() };
            // With no network at all, manual runs report NO_WIFI_OR_MOBILE, while other runs get
            // ABORT_SILENTLY through resolveBackupInfo.
            if (!networkConnected) {
                listener.onBackupStateChanged(SyncUtils.BACKUP_STATE.CANCELLED,
                            resolveBackupInfo(SyncUtils.BACKUP_INFO.NO_WIFI_OR_MOBILE, isManual), true);
                // Non-strict check: when connection alerts are suppressed this is false, and no
                // error dialog is raised.
                if (isAppForeground(false)) {
                    errorListener.onError("err_backup_aborted");
                }
                backupSession.onStart();
                return;
            }

            if (isManual) {
                // A manual backup on mobile data needs the user's confirmation when Wi-Fi only is set
                if (onlyOnWifi && !wifiConnected && !mobileConfirmed) {
                    if (isAppForeground(true)) {
                        errorListener.onError("err_backup_on_mobile");
                    }
                    backupSession.onStart();
                    return;
                }
            } else if (onlyOnWifi && (!wifiConnected)) {
                startWaitForWifi(flags);
                backupSession.cycleSession();
                return;
            }
        }
        // The service receives the session as a parcelable extra; if the platform refuses the
        // start, the sync request below still runs.
        if (startService) {
            Intent service = new Intent(context, SyncService.class);
            service.putExtra("com.bridato.syncdrive.android.model.util.sync.extra.BACKUP_SESSION", backupSession);
            startSyncService(service);
        }
        // The mobile-confirmed bit travels on as the manual-start-confirmed option of the contacts
        // sync.
        runSyncRequest(backupSession, mobileConfirmed);
        syncPreferences.recordBackupStarted();
    }

    /**
     * Replaces any running check, so a rapid second call cancels the first and only the newest
     * callback is expected to fire.
     */
    public final void checkForUpdates(SyncUtils.UpdateCheckCallback callback, boolean isSilent) {
        if (updateCheckTask != null) {
            updateCheckTask.cancel(true);
            updateCheckTask = null;
        }
        updateCheckTask = new UpdateCheckUtilsTask(log, context, callback, isSilent, context.getResources(), nabManager);
        updateCheckTask.execute();
    }

    public final void startBackupType(Context context, int type) {
        ParcelableBackupSession session = new ParcelableBackupSession(type);
        startBackup(context, session);
    }

    /**
     * Before deciding, it reloads the API configuration and ends any Wi-Fi wait, since this run
     * supersedes it. With auto sync enabled, a sync already active makes the call return with no
     * update check. The backup itself is chosen inside the update-check callback, once the check
     * reports back.
     */
    public final void startBackup(final Context context, final ParcelableBackupSession session) {
        // The first backup after sign-in arms the backup alarm; later ones find it standing.
        timerManagerProvider.get().scheduleAlarm();
        apiConfig.reloadConfiguration();
        stopWaitForWifi();
        if (syncPreferences.isAutoSyncEnabled()) {
            // Start the initial sync now unless a sync is already running
            if (isSyncActive()) {
                return;
            }
            beginInitialSyncNow();
        }
        isSyncActive();
        checkForUpdates(new SyncUtils.UpdateCheckCallback() {
            @Override
            public final boolean onUpdateChecked(boolean updateAvailable) {
                int flags = session.getState();
                // Decision table when content sync is enabled: no alarm bit and debug off goes to
                // startBackupChecked. Alarm bit or debug on without bit 64 goes to a platform
                // content sync. Alarm plus bit 64 falls through to startBackupChecked. With
                // content sync disabled, every run goes to startBackupChecked.
                if (ApiConfigManager.isContentSyncEnabled()) {
                    if (!hasFlag4(flags) && !DebugProperties.isDebugEnabled(false)) {
                        startBackupChecked(context, session, updateAvailable);
                        return updateAvailable;
                    } else if (!hasFlag64(flags)) {
                        requestContentSync(session.getState(), updateAvailable);
                        return updateAvailable;
                    }
                }
                startBackupChecked(context, session, updateAvailable);
                return updateAvailable;
            }
        }, session.getState() == FLAG_ALARM);
    }

    /**
     * State 0 sets no flag bits, so the run counts as non-alarm and not mobile-confirmed, and it
     * skips the network and permission gates.
     */
    public final void runDefaultBackup() {
        ParcelableBackupSession session = new ParcelableBackupSession(0);
        runSyncRequest(session, false);
    }

    /**
     * Three routes. If isFirstSync is true, the in-progress marker is cleared and the session
     * cycled with no backup. A manual run silently cancels whatever state is shown, then runs
     * performBackup at once and starts the service. Otherwise a background task decides, and its
     * Boolean result picks whether performBackup starts the service.
     */
    public final void executeBackup(Context context, final ParcelableBackupSession session, boolean isFirstSync) {
        int flags = session.getState();
        boolean isManual = (flags & FLAG_MANUAL) > 0;
        boolean isAlarm = (flags & FLAG_ALARM) > 0;
        boolean passwordEmpty = TextUtils.isEmpty(apiConfig.getPassword());
        boolean networkConnected = wifiStatus.isNetworkConnected();

        if (isFirstSync) {
            syncPreferences.clearSyncInProgress();
            session.cycleSession();
        } else if (isManual) {
            listener.onBackupStateChanged(SyncUtils.BACKUP_STATE.CANCELLED, SyncUtils.BACKUP_INFO.ABORT_SILENTLY, true);
            performBackup(session, true);
        } else {
            AbstractGuiCallback callback = new AbstractGuiCallback() {
                @Override
                public final void onSuccess(Object result) {
                    // The task's result must be a Boolean; it becomes performBackup's startService
                    // argument.
                    Boolean startService = (Boolean) result;
                    performBackup(session, startService);
                }
            };
            boolean ignoreNotification = false;
            // Only alarm runs are recorded as scheduled backups and may skip the task's
            // notification; other non-manual runs always show it.
            if (isAlarm) {
                boolean anyNetwork = !prefHelperProvider.get().isEnabled("is.wifi.on");
                boolean wifiConnected = wifiStatus.isWifiConnected();
                syncPreferences.recordScheduledBackup();
                // A zero start or end time counts as zero for the whole window, so one missing
                // bound is enough.
                boolean timeIsZero = preferenceManager.getPushStartTime() == 0 || preferenceManager.getPushEndTime() == 0;
                // Don't show the Wi-Fi dialog, and perform the backup immediately
                // if any of the following are true:
                // 1. No password is stored
                // 2. The Wi-Fi setting allows any network and a network is connected
                // 3. Wi-Fi is connected
                // 4. The time included with the push instructions was zero
                if (timeIsZero || passwordEmpty || wifiConnected || (networkConnected && anyNetwork)) {
                    ignoreNotification = true;
                }
            }
            syncTask = taskFactory.create(callback, ignoreNotification);
            syncTask.execute();
        }
    }

    /**
     * The flags are stored so the waiting run can be restarted later with the same session bits.
     */
    public final void startWaitForWifi(int flags) {
        syncPreferences.setWaitingForWifi(true);
        syncPreferences.setWaitState(flags);
        Intent service = new Intent(context, WaitForWifiService.class);
        if (!startSyncService(service)) {
            // No wait runs when the platform refuses the start, so none is shown as waiting.
            syncPreferences.setWaitingForWifi(false);
        }
    }

    /**
     * Does nothing unless the waiting marker is set; the marker is cleared before stopping the
     * service, so a failed stop still leaves no wait recorded.
     */
    public final void stopWaitForWifi() {
        if (syncPreferences.isWaitingForWifi()) {
            syncPreferences.setWaitingForWifi(false);
            try {
                Intent service = new Intent(context, WaitForWifiService.class);
                context.stopService(service);
            } catch (Exception e) {
            }
        }
    }

    public final boolean isWaitingForWifi() {
        return syncPreferences.isWaitingForWifi();
    }

    public final int getWaitState() {
        return syncPreferences.getWaitState();
    }

    /**
     * The sync argument is the mobile-confirmed bit from performBackup, or false. The contacts
     * sync runs only when the API supports it and the contacts.sync setting is missing or 1; any
     * other value ends the session at once.
     */
    private void runSyncRequest(final ParcelableBackupSession session, boolean sync) {
        boolean isAlarm = (session.getState() & FLAG_ALARM) > 0;
        if (isAlarm) {
            appFeedback.reportSuccess("scheduled_backup");
        } else {
            appFeedback.reportSuccess("manual_sync_initiated");
        }
        if (!apiConfig.isContactsSyncSupported()) {
            session.onStop();
        } else {
            boolean contactsSyncDisabled = true;
            Integer contactsSync = SettingsTable.getIntSetting(context.getContentResolver(), "contacts.sync");
            if (contactsSync == null || contactsSync == 1) {
                contactsSyncDisabled = false;
            }
            if (contactsSyncDisabled) {
                session.onStop();
            } else {
                final Map<String, Object> nabOptions = new HashMap<String, Object>();
                nabOptions.put("sync-from-alarm", isAlarm);
                nabOptions.put("sync-manual-start-confirmed", sync);
                final boolean fromAlarm = isAlarm;
                // The in-progress marker is set before the worker thread starts, so
                // isSyncActive-style checks elsewhere see the run immediately; performNabSync's
                // failure paths clear it.
                syncPreferences.setSyncInProgress();
                if (!isAlarm) {
                    listener.onSyncCancelled();
                }
                // performNabSync does network work and blocks, so it runs on a new thread rather
                // than on the caller's.
                new Thread(new Runnable() {
                    public void run() {
                        performNabSync(session, nabOptions, fromAlarm);
                    }
                }).start();
            }
        }
    }

    /**
     * Runs on the worker thread. A missing token or AuthModelException reports code 0, and a
     * NabException reports its own code; each of these paths clears the in-progress marker and
     * stops the session.
     */
    final void performNabSync(final ParcelableBackupSession session, final Map<String, Object> nabOptions,
            final boolean fromAlarm) {
        try {
            final SnsAuthToken token = authManager.getAuthToken(true, true, false);
            if (token != null) {
                nabManager.authenticate(apiConfig.getNabServerUrl(), token.getToken());
                nabManager.getSyncManager().synchronize(nabOptions, new NabResultHandler() {

                    @Override
                    public void onNabCallSuccess(NabActions functionName, Map<String, Object> resultData) {
                        // Status 1 means a contacts backup was under way; only then, and only for
                        // non-alarm runs, is completion announced. The status is then set to 2
                        // either way.
                        if (preferences.getInt("contacts_backup_status") == 1) {
                            if (!fromAlarm) {
                                listener.onBackupFinished();
                            }
                        }
                        preferences.putInt("contacts_backup_status", 2);
                        context.sendBroadcast(new Intent(
                                "com.bridato.syncdrive.intent.action.contacts.sync.success"));
                        session.onStop();
                    }

                    @Override
                    public void onNabCallFail(NabException e) {
                        listener.onProgressUpdated(fromAlarm, e.getErrorCode());
                        syncPreferences.clearSyncInProgress();
                        session.onStop();
                    }
                });
                // Sent after synchronize returns, so for non-alarm runs it reports the start once
                // the call has been handed over, not before.
                if (!fromAlarm) {
                    listener.onBackupStarted();
                }
            } else {
                listener.onProgressUpdated(fromAlarm, 0);
                syncPreferences.clearSyncInProgress();
                session.onStop();
            }
        } catch (NabException e) {
            listener.onProgressUpdated(fromAlarm, e.getErrorCode());
            syncPreferences.clearSyncInProgress();
            session.onStop();
        } catch (AuthModelException e) {
            listener.onProgressUpdated(fromAlarm, 0);
            syncPreferences.clearSyncInProgress();
            session.onStop();
        }
    }

    /**
     * Order matters: the task is cancelled first, then the contacts sync, then the sync state is
     * marked cancelled and the upload queue emptied, with notify deciding whether uploads announce
     * their cancellation.
     */
    public final void cancelSync(boolean notify) {
        if (syncTask != null) {
            syncTask.cancel(true);
            syncTask = null;
        }

        if (apiConfig.isContactsSyncSupported()) {
            Integer contactsSync = SettingsTable.getIntSetting(context.getContentResolver(),
                    "contacts.sync");
            // A missing setting counts as enabled, as when the sync is started
            if ((contactsSync == null || contactsSync == 1) && nabManager != null) {
                try {
                    nabManager.getSyncManager().cancelSync();
                } catch (NabException e) {
                }
                // A status other than 2 means the contacts sync had not finished, so the listener
                // is told it paused.
                if (this.preferences.getInt("contacts_backup_status") != 2) {
                    listener.onSyncPaused();
                }
            }
        }
        syncState.setCancelled(true);

        uploadQueueProvider.get().cancelAll(notify);
    }

    public final void cancelAllSync() {
        cancelSync(false);
    }

    public final boolean isSyncActive() {
        // Active means either the sync state reports syncing or the upload queue is uploading.
        return syncState.isSyncing() || uploadQueueProvider.get().isUploading();
    }

    public final boolean isAutoSyncEnabled() {
        return syncPreferences.isAutoSyncEnabled();
    }

    public final void clearSyncFlag() {
        syncPreferences.clearSyncFlag();
    }

    /**
     * The initial_sync_key stores the time of the first initial sync; 0 means unset, so later
     * calls keep the first timestamp.
     */
    public final void beginInitialSync() {
        if (preferences.getLong("initial_sync_key", 0l) == 0l) {
            preferences.putLong("initial_sync_key", System.currentTimeMillis());
        }
        syncPreferences.beginInitialSync();
    }

    public final void beginInitialSyncNow() {
        if (preferences.getLong("initial_sync_key", 0l) == 0l) {
            preferences.putLong("initial_sync_key", System.currentTimeMillis());
        }
        syncPreferences.beginInitialSyncNow();
    }

    public final void pauseSync() {
        syncPreferences.pauseSync();
    }

    public final void resumeSync() {
        syncPreferences.resumeSync();
    }

    public final void markSyncIdle() {
        syncPreferences.markSyncIdle();
    }

    public final void markSyncBusy() {
        syncPreferences.markSyncBusy();
    }

    /**
     * Uses plain prefix matching on path strings. Any path under the internal storage path counts,
     * but on external storage only paths under the app storage folder appended to the root do.
     * Secondary storage is checked with the same rules only when the primary check fails. Null or
     * empty roots are skipped.
     */
    public final boolean isInStorageRoot(String fullPath) {
        String internalStorageDir = storage.getInternalStoragePath("SyncUtils",
                HandsetStorageDetectionReason.READ_ONLY_ACCESS);
        File externalStorageDir = storage.getExternalStorageDir("SyncUtils",
                HandsetStorageDetectionReason.READ_ONLY_ACCESS);
        String externalStorageDirPath = null;
        if (externalStorageDir != null) {
            externalStorageDirPath = externalStorageDir.getAbsolutePath();
        }
        if ((!TextUtils.isEmpty(internalStorageDir) && fullPath
                .startsWith(internalStorageDir))
                || (!TextUtils.isEmpty(externalStorageDirPath) && fullPath
                        .startsWith(externalStorageDirPath + apiConfig.getAppStorageFolder()))) {
            return true;
        } else if (storage.hasSecondaryStorage("SyncUtils", HandsetStorageDetectionReason.READ_ONLY_ACCESS)) {
            internalStorageDir = dataStorage.getSecondaryStoragePath("SyncUtils",
                    HandsetStorageDetectionReason.READ_ONLY_ACCESS);
            externalStorageDir = storage.getSecondaryStorageDir("SyncUtils",
                    HandsetStorageDetectionReason.READ_ONLY_ACCESS);
            externalStorageDirPath = null;
            if (externalStorageDir != null) {
                externalStorageDirPath = externalStorageDir.getAbsolutePath();
            }
            if ((!TextUtils.isEmpty(internalStorageDir) && fullPath
                    .startsWith(internalStorageDir))
                    || (!TextUtils.isEmpty(externalStorageDirPath) && fullPath
                            .startsWith(externalStorageDirPath + apiConfig.getAppStorageFolder()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-manual runs always report ABORT_SILENTLY, so automatic runs never surface a reason; for
     * example NO_WIFI with isManual false becomes ABORT_SILENTLY.
     */
    public final SyncUtils.BACKUP_INFO resolveBackupInfo(SyncUtils.BACKUP_INFO info, boolean isManual) {
        return isManual ? info : SyncUtils.BACKUP_INFO.ABORT_SILENTLY;
    }

    /**
     * Null locks are ignored, and a held lock is not acquired again, so repeated calls on a
     * reference-counted lock add no extra count.
     */
    public final void acquireWakeLock(PowerManager.WakeLock lock, String toString) {
        if (lock != null) {
            if (!lock.isHeld()) {
                lock.acquire();
            }
        }
    }

    /**
     * Releases only a held lock, and release errors are swallowed, so the call can be made on any
     * exit path.
     */
    public final void releaseWakeLock(PowerManager.WakeLock lock, String context) {
        if (lock != null) {
            if (lock.isHeld()) {
                try {
                    lock.release();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * If markNotReady asked for a sync before readiness, it is started here once and the request
     * is cleared.
     */
    public final void markReady() {
        synchronized (lock) {
            ready = true;
            if (pendingSync) {
                pendingSync = false;
                startDefaultSync();
            }
        }
    }

    /**
     * If already ready, the deferred sync starts at once; otherwise it is queued until markReady.
     */
    public final void markNotReady() {
        synchronized (lock) {
            if (ready) {
                pendingSync = false;
                startDefaultSync();
            } else {
                pendingSync = true;
            }
        }
    }

    public final boolean isContactsSyncEnabled() {
        SyncConfigurationPrefHelper prefHelper = prefHelperProvider.get();
        // Both the stored setting and API support must hold; either one false disables contacts
        // sync.
        return prefHelper.isEnabled("contacts.sync") && apiConfig.isContactsSyncSupported();
    }

    public final void startDefaultSync() {
        // Deferred state 8 has neither the manual nor the alarm bit, so startBackupChecked
        // executes it without permission prompts.
        startBackupType(context, FLAG_DEFERRED);
    }

    /**
     * Permission prompts appear only for non-alarm runs that are manual or mobile-confirmed, have
     * contacts or messages sync enabled, and have an Activity context, which the cast requires.
     * Alarm runs execute only when every permission is already held; otherwise, for example with
     * flags 4 and no permissions, nothing happens.
     */
    public final void startBackupChecked(final Context context, final ParcelableBackupSession session,
            final boolean update) {
        int flags = session.getState();
        boolean isManual = (flags & FLAG_MANUAL) > 0;
        boolean mobileConfirmed = (flags & FLAG_MOBILE_CONFIRMED) > 0;
        boolean isAlarm = (flags & FLAG_ALARM) > 0;
        if (!isAlarm && (isManual || mobileConfirmed)
                && (isContactsSyncEnabled() || prefHelperProvider.get().isEnabled("messages.sync"))
                && context instanceof Activity) {
            final PermissionRequest request = permissionManagerProvider.get().createRequest(context,
                    this.permissions);
            if (request != null) {
                permissionManagerProvider.get().requestPermissionsForCallable((Activity) context, new PermissionCallable() {

                    @Override
                    public final PermissionRequest getRequest() {
                        return request;
                    }

                    @Override
                    public final void onPermissionsHandled() {
                        // Data types whose permission was denied are switched off before the
                        // backup, so the run does not try to read them.
                        if (!permissionManagerProvider.get().hasContactsPermission()) {
                            prefHelperProvider.get().setEnabled("contacts.sync", false);
                        }
                        if (!permissionManagerProvider.get().hasMessagesPermission()) {
                            prefHelperProvider.get().setEnabled("messages.sync", false);
                        }
                        executeBackup(context, session, update);
                    }
                }, "optionalDataclass");
            } else {
                executeBackup(context, session, update);
            }
        } else if (!isAlarm || permissionManagerProvider.get().checkAllPermissions(context)) {
            executeBackup(context, session, update);
        }
    }

    public static boolean hasFlag4(int flags) {
        return (flags & FLAG_ALARM) > 0;
    }

    public static boolean hasFlag64(int flags) {
        return (flags & FLAG_CONTENT_ALARM) > 0;
    }

    /**
     * strict true ignores the suppression setting. Foreground means a running process with the
     * app's package name at foreground importance; a null process list gives false.
     */
    private boolean isAppForeground(boolean strict) {
        if (suppressConnectionAlerts && !strict) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null context also yields false, and no service is started.
     */
    private boolean startSyncService(Intent service) {
        if (context != null) {
            try {
                // Platform refusals to start the service, such as background start limits, are
                // reported as false.
                context.startService(service);
                return true;
            } catch (RuntimeException e) {
            }
        }
        return false;
    }

    /** Clears the backup's progress, for a new run. */
    final void resetBackupProgress() {
        preferences.putInt("backup_progress", 0);
    }

    final void resetBackupState() {
        preferenceManager.setBackupState(0);
    }

    final void resetBackupStatus() {
        preferenceManager.setBackupStatus(0);
    }

    public final void resetOnlyUpload() {
        preferences.putBoolean("is_only_upload", false);
    }

    /**
     * When update is true, no sync is requested and only the in-progress marker is cleared.
     * Otherwise a manual, expedited, no-retry platform sync is requested on the backup account and
     * the authority from resources, carrying the session flags.
     */
    public final void requestContentSync(int flags, boolean update) {
        if (update) {
            syncPreferences.clearSyncInProgress();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, true);
            bundle.putBoolean("com.bridato.syncdrive.android.model.util.sync.extra.FLAG_SYNC_FROM_APP", true);
            bundle.putInt("com.bridato.syncdrive.android.model.util.sync.extra.FLAGS", flags);
            String contentAuthority = context.getString(R.string.sync_authority);
            ContentResolver.requestSync(backupAccount, contentAuthority, bundle);
        }
    }

    /** Where a backup run is: started, or how it ended. */
    public enum BACKUP_STATE {
        STARTED, FINISHED, CANCELLED
    }

    /** Why a backup run did not start or stopped; NONE when there is nothing to tell. */
    public enum BACKUP_INFO {
        NONE, NO_DATA, NO_WIFI, BATTERY_LOW, NO_DATA_TYPES, NO_STORAGE, NO_WIFI_OR_MOBILE,
        /**
         * ABORT_SILENTLY is what resolveBackupInfo substitutes for every non-manual run.
         */
        NOT_ALLOWED_WHILE_ROAMING, WIFI_CANCELED, ABORT_SILENTLY
    }

    /** Hears whether an application update is available. */
    public interface UpdateCheckCallback {
        boolean onUpdateChecked(boolean updateAvailable);
    }

    /** Work that needs a signed-in session; it runs on the main thread once the session stands. */
    public interface NeedReAuthRunnable extends Runnable {
    }

    /**
     * Authenticates off the main thread (renewing the session first when forced), then posts the
     * work to the main thread. Without a session the sign-in screen is shown and the work is
     * dropped.
     */
    public final void executeWithReAuth(final NeedReAuthRunnable runnable, final boolean forceReAuth) {
        new Thread(new Runnable() {
            public void run() {
                String token;
                try {
                    // forceReAuth picks reauthenticate over authenticate; any exception is logged
                    // and treated like a missing token.
                    token = forceReAuth ? authManager.reauthenticate() : authManager.authenticate();
                } catch (Exception e) {
                    log.e("SyncUtils", "authentication failed: %s", e.getMessage());
                    token = null;
                }
                // A null token drops the work: the runnable is never posted.
                if (token != null) {
                    // The handler is bound to the main looper, so the runnable executes on the
                    // main thread, not on this worker.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
                }
            }
        }).start();
    }
}
