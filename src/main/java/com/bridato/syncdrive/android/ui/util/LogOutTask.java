/*
 * Signs the user out and tears down session state in three stages. onPreExecute marks a logout in
 * progress on ApiConfigManager, then cancels vault sync and any scheduled alarm. doInBackground
 * delegates to doLogOut, which halts the upload and download queues, clears login, sync and
 * session flags, resets the account either inline or through WipeService, stops MusicService and
 * logs out of NabManager. onPostExecute clears notifications and finishes activities. Three flags,
 * taken from the Context's type at construction, pick the branches in the later stages, so the
 * task behaves differently for an Activity, a MainActivity or an AtpAuthActivity than for a
 * non-Activity context.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableHandler;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.CancelAllDownloadTask;
import com.bridato.syncdrive.android.model.util.CancelAllUploadTask;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import javax.inject.Provider;

public class LogOutTask extends AsyncTask<Void, Void, Void> {
    private final TimerManager timerManager;
    private final AuthenticationStorage authenticationStorage;
    private final Application application;
    private final SyncDrive syncDrive;
    private final ApiConfigManager apiConfigManager;
    private final Context context;
    private final UploadQueue uploadQueue;
    private final Provider<CancelAllUploadTask> cancelAllUploadProvider;
    private final Provider<CancelAllDownloadTask> cancelAllDownloadProvider;
    /**
     * True when the given Context is an Activity. It decides whether the alarm-cancelled toast is
     * shown, whether the account is reset inline or by WipeService, and whether that Activity is
     * finished.
     */
    private final boolean isActivity;
    private final boolean clearHashTable;
    private final ToastFactory toastFactory;
    private final IntentActivityManager intentActivityManager;
    private final ServiceUnavailableHandler serviceUnavailableHandler;
    private final VaultSyncManager vaultSyncManager;
    private final NotificationCreator notificationCreator;
    /**
     * Together with isAtpAuthActivity, this selects the exit path in onPostExecute: finishing all
     * activities, moving the application to EXITING, or relaunching the app.
     */
    private final boolean isMainActivity;
    private final boolean nabResetEnabled;
    private final boolean isAtpAuthActivity;
    /**
     * May be null, and every send on it is guarded. It is only ever sent result code 0 with a null
     * Bundle.
     */
    private final ResultReceiver resultReceiver;
    private final NabManager nabManager;
    final PermissionNotification permissionNotification;
    private final PreferenceManager preferenceManager;


    public LogOutTask(final Log log, final TimerManager timerManager,
                      final ApiConfigManager apiConfigManager, final AuthenticationStorage authenticationStorage,
                      final IntentActivityManager intentActivityManager,
                      final VaultSyncManager vaultSyncManager,
                      final UploadQueue uploadQueue,
                      final Provider<CancelAllUploadTask> cancelAllUploadProvider,
                      final Provider<CancelAllDownloadTask> cancelAllDownloadProvider,
                      final ToastFactory toastFactory,
                      final ServiceUnavailableHandler serviceUnavailableHandler,
                      final NotificationCreator notificationCreator,
                      final Context context, final SyncDrive syncDrive, final boolean clearHashTable,
                      final ResultReceiver resultReceiver, final boolean nabResetEnabled, final NabManager nabManager, PermissionNotification permissionNotification, PreferenceManager preferenceManager) {
        super(log);
        application = (Application) context.getApplicationContext();
        this.syncDrive = syncDrive;
        this.timerManager = timerManager;
        this.apiConfigManager = apiConfigManager;
        this.authenticationStorage = authenticationStorage;
        this.uploadQueue = uploadQueue;
        this.cancelAllUploadProvider = cancelAllUploadProvider;
        this.cancelAllDownloadProvider = cancelAllDownloadProvider;
        this.toastFactory = toastFactory;
        this.serviceUnavailableHandler = serviceUnavailableHandler;
        this.notificationCreator = notificationCreator;
        this.intentActivityManager = intentActivityManager;
        this.vaultSyncManager = vaultSyncManager;
        this.context = context;
        // The three type checks run once here, so the branch choices can't change later. An
        // application or Service Context leaves all three false.
        isActivity = this.context instanceof Activity;
        isMainActivity = this.context instanceof MainActivity;
        isAtpAuthActivity = this.context instanceof AtpAuthActivity;
        this.clearHashTable = clearHashTable;
        this.resultReceiver = resultReceiver;
        this.nabResetEnabled = nabResetEnabled;
        this.nabManager = nabManager;
        this.permissionNotification = permissionNotification;
        this.preferenceManager = preferenceManager;
    }

    @Override
    protected void onPreExecute() {
        // Raised first, before any cancelling, and never lowered in this class.
        apiConfigManager.setLogoutInProgress(true);
        vaultSyncManager.cancelSync(true);
        // The toast appears only when an alarm was actually scheduled and the caller is an
        // Activity; otherwise the alarm is cancelled silently.
        if (timerManager.isAlarmScheduled()) {
            timerManager.cancelAlarm();
            if (isActivity) {
                toastFactory.createToast(R.string.logout_alarm_cancelled, Toast.LENGTH_SHORT)
                    .show();
            }
        }
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return doLogOut();
    }

    private Void doLogOut() {
        // Read before setLoggedIn(false) and the resets below, then passed to resetAccount so that
        // call receives the account being removed.
        final String username = authenticationStorage.getUsername();
        // Both queue flags are set before the cancel-all tasks run, so the queue is already marked
        // as logging out when they act on it.
        uploadQueue.setCancelPending(true);
        uploadQueue.setLoggingOut(true);
        // clean upload and download queue
        cancelAllUploadProvider.get().execute();
        cancelAllDownloadProvider.get().execute();
        serviceUnavailableHandler.cancelRetryAlarm(context);

        authenticationStorage.setLoggedIn(false);

        intentActivityManager.reset();

        vaultSyncManager.resetSyncState();
        permissionNotification.setNotificationEnabled(false);
        preferenceManager.setSessionActive(false);

        // With an Activity, the account reset and thumbnail-cache refresh run here and the
        // receiver is told at once. Any other Context hands the wipe to WipeService through a
        // service intent.
        if (isActivity) {
            syncDrive.resetAccount(clearHashTable, nabResetEnabled, username);
            syncDrive.refreshThumbnailCaches(true);
            if (resultReceiver != null) {
                resultReceiver.send(0, null);
            }
        } else {
            final Intent intent = new Intent(context, WipeService.class);
            intent.putExtra("clear_hash_table", clearHashTable);

            // The extra is added only when NAB reset is disabled, so its absence stands for the
            // default reset.
            if (!nabResetEnabled) {
                intent.putExtra("no_nab_reset_app", true);
            }

            context.startService(intent);
        }

        // Runs on both branches and sends the STOP action to MusicService through an explicit
        // intent.
        Intent intent = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.STOP").setClass(context, MusicService.class);
        context.startService(intent);

        // Swallowing NabException lets doLogOut still return normally, after all the earlier
        // cleanup has already taken effect.
        try {
            nabManager.logout2();
        } catch (NabException e) {
            // NAB logout errors are ignored
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        // Both notification calls run for every caller, before any activity is finished.
        notificationCreator.cancelAllNotifications();
        notificationCreator.removeNotifications();

        if (isActivity) {
            ((Activity) context).finish();
        }

        // Worked cases: a MainActivity alone gets finishAllActivities, the EXITING state and the
        // exit broadcast. A MainActivity that is also an AtpAuthActivity gets finishAllActivities
        // and then the relaunch below, with no EXITING. Any other context gets EXITING and the
        // broadcast.
        if (isMainActivity) {
            ((MainActivity) context).finishAllActivities();
            if (!isAtpAuthActivity) {
                apiConfigManager.setApplicationState(ApplicationState.EXITING);
                SyncDrive.broadcastApplicationExit(context);
            }
        } else {
            apiConfigManager.setApplicationState(ApplicationState.EXITING);
            SyncDrive.broadcastApplicationExit(context);
        }
        // Relaunches the app through its own package's launch intent with CATEGORY_LAUNCHER. When
        // no relaunch happens, the receiver, if present, is notified here.
        if ((isMainActivity) && (isAtpAuthActivity)) {
            Intent mStartActivity = context.getPackageManager()
                .getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
            mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(mStartActivity);
        } else if (resultReceiver != null){
            resultReceiver.send(0, null);
        }
    }
    
}
