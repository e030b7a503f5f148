/*
 * Builds LogOutTask instances and holds the application-wide collaborators every logout needs, so
 * callers pass only per-logout values. Those values are the Context whose type drives the task's
 * branches, a hash-table flag and an optional ResultReceiver. As a singleton, one instance and one
 * set of collaborators serve every task it creates. The two create methods differ in how the
 * task's NAB-reset flag is set.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.os.ResultReceiver;

import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableHandler;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.CancelAllDownloadTask;
import com.bridato.syncdrive.android.model.util.CancelAllUploadTask;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class LogOutTaskFactoryImpl implements LogOutTaskFactory {

    private final TimerManager timerManager;
    private final AuthenticationStorage authenticationStorage;
    private final SyncDrive syncDrive;
    private final ApiConfigManager apiConfigManager;
    private final IntentActivityManager intentActivityManager;
    private final UploadQueue uploadQueue;
    /**
     * Kept as Providers and passed through unchanged, so CancelAllUploadTask and
     * CancelAllDownloadTask are obtained inside LogOutTask when doLogOut runs, not when the
     * factory is built.
     */
    private final Provider<CancelAllUploadTask> cancelAllUploadProvider;
    private final Provider<CancelAllDownloadTask> cancelAllDownloadProvider;
    /**
     * Not used by the factory itself. It is handed to each LogOutTask, whose constructor passes it
     * to the AsyncTask base class.
     */
    private final Log log;
    private final ToastFactory toastFactory;
    private final VaultSyncManager vaultSyncManager;
    private final ServiceUnavailableHandler serviceUnavailableHandler;
    private final NotificationCreator notificationCreator;
    private final NabManager nabManager;
    final PermissionNotification permissionNotification;
    private final PreferenceManager preferenceManager;

    /**
     * Package-private constructor called by the Dagger binding, which passes the arguments in
     * exactly this order. Adding a parameter means the binding's attach, getDependencies and get
     * need the matching change.
     */
    @Inject
    LogOutTaskFactoryImpl(final Log log, final TimerManager pTimerManager,
                          final ApiConfigManager apiConfigManager, final AuthenticationStorage pAuthenticationStorage,
                          final IntentActivityManager intentActivityManager,
                          final VaultSyncManager vaultSyncManager,
                          final UploadQueue uploadQueue,
                          final Provider<CancelAllUploadTask> cancelAllUploadProvider,
                          final Provider<CancelAllDownloadTask> cancelAllDownloadProvider,
                          final ToastFactory toastFactory,
                          final ServiceUnavailableHandler serviceUnavailableHandler,
                          final NotificationCreator notificationCreator,
                          final SyncDrive pSyncDrive, final NabManager nabManager,
                          PermissionNotification permissionNotification,
                          PreferenceManager preferenceManager) {
        this.log = log;
        timerManager = pTimerManager;
        this.apiConfigManager = apiConfigManager;
        authenticationStorage = pAuthenticationStorage;
        this.intentActivityManager = intentActivityManager;
        this.vaultSyncManager = vaultSyncManager;
        this.uploadQueue = uploadQueue;
        this.cancelAllUploadProvider = cancelAllUploadProvider;
        this.cancelAllDownloadProvider = cancelAllDownloadProvider;
        this.toastFactory = toastFactory;
        this.serviceUnavailableHandler = serviceUnavailableHandler;
        this.notificationCreator = notificationCreator;
        syncDrive = pSyncDrive;
        this.nabManager = nabManager;
        this.permissionNotification = permissionNotification;
        this.preferenceManager = preferenceManager;
    }


    /**
     * The Context's type decides the task's behaviour. An Activity gets an inline account reset
     * and is finished, while an application or Service Context routes the wipe to WipeService.
     * resultReceiver may be null.
     */
    @Override
    public final LogOutTask createLogOutTask(final Context context, final boolean isResetHashTable,
                                             final ResultReceiver resultReceiver) {
        // The literal true is nabResetEnabled, so tasks from this method never put
        // no_nab_reset_app on the WipeService intent and always pass true to resetAccount.
        return new LogOutTask(log, timerManager, apiConfigManager, authenticationStorage,
                          intentActivityManager, vaultSyncManager, uploadQueue, cancelAllUploadProvider,
                          cancelAllDownloadProvider, toastFactory, serviceUnavailableHandler,
                          notificationCreator, context, syncDrive,
                          isResetHashTable, resultReceiver, true, nabManager, permissionNotification, preferenceManager);
    }

    /**
     * With isNabReset false, an Activity caller passes false to resetAccount, and a non-Activity
     * caller's WipeService intent carries no_nab_reset_app set to true.
     */
    @Override
    public final LogOutTask createLogOutTaskWithNabReset(final Context context, final boolean isResetHashTable,
                                             final ResultReceiver resultReceiver, final boolean isNabReset) {
        return new LogOutTask(log, timerManager, apiConfigManager, authenticationStorage,
            intentActivityManager, vaultSyncManager, uploadQueue, cancelAllUploadProvider,
            cancelAllDownloadProvider, toastFactory, serviceUnavailableHandler,
            notificationCreator, context, syncDrive,
            true, resultReceiver, isNabReset, nabManager, permissionNotification, preferenceManager);
    }

}
