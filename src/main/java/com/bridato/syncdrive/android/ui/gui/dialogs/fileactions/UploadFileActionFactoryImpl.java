/*
 * Builds UploadFileAction instances for callers that need an upload action tied to a context. The
 * singleton keeps one set of injected collaborators, and each of its three create methods passes
 * all of them to a new action. The methods differ only in the constructor overload they call: no
 * extra flags, forcedOnly, or forcedOnly with keepQueue. Because every action gets the same
 * instances, objects such as the upload queue and the notification manager are shared by all the
 * actions this factory builds.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import com.bridato.syncdrive.android.model.application.WifiConnectionStateListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Holds the upload action's shared collaborators; each create call builds a fresh action for the
 * given context.
 */
@Singleton
public class UploadFileActionFactoryImpl implements UploadFileActionFactory {

    private final Log log;
    private final SyncUtils syncUtils;
    private final PreferencesEndPoint preferences;
    private final Converter converter;
    private final NotificationUtils notificationUtils;
    private final PreferenceManager preferenceManager;
    private final ApiConfigManager apiConfigManager;
    private final SyncState syncState;
    /**
     * The same queue instance is handed to every action built here, so actions for different
     * contexts work on one queue.
     */
    private final UploadQueue uploadQueue;
    /**
     * Shared with every action; the background confirmation button removes its notification
     * through an action's notification manager.
     */
    private final NotificationManager notificationManager;
    private final LocalDescriptionHelper descriptionHelper;
    private final UploadStatusUiUpdater uploadStatusUiUpdater;
    private final LocalDataEndPoint localDataEndPoint;
    private final StorageMeterTaskFactory storageMeterFactory;
    private final Resources resources;
    private final FileDownloadController downloadController;
    private final WifiStatusProvider statusProvider;
    private final ToastFactory toastFactory;
    private final WifiConnectionStateListener wifiListener;
    private final WarningFactory warningFactory;
    private final TransferStatusActivityUtils transferStatusUtils;
    private final NetworkSwitchingDialogs networkSwitchingDialogs;
    private final PackageSignatureHelper packageSignatureHelper;
    private final ActivityRuntimeState activityRuntimeState;
    private final PackageNameHelper packageNameHelper;
    private final NotificationFactory notificationFactory;

    /**
     * The fields are stored unchanged. The UploadFileAction constructors take the same
     * collaborators in this order, except that context is inserted after networkSwitchingDialogs,
     * so any new collaborator must be added in the same position in all three create calls.
     */
    @Inject
    public UploadFileActionFactoryImpl(Log log, SyncUtils syncUtils, PreferencesEndPoint preferences, Converter converter, NotificationUtils notificationUtils, PreferenceManager preferenceManager, ApiConfigManager apiConfigManager, SyncState syncState, UploadQueue uploadQueue, NotificationManager notificationManager, LocalDescriptionHelper descriptionHelper, UploadStatusUiUpdater uploadStatusUiUpdater, LocalDataEndPoint localDataEndPoint, StorageMeterTaskFactory storageMeterFactory, Resources resources, FileDownloadController downloadController, WifiStatusProvider statusProvider, ToastFactory toastFactory, WifiConnectionStateListener wifiListener, WarningFactory warningFactory, @Named("upload") TransferStatusActivityUtils transferStatusUtils, NetworkSwitchingDialogs networkSwitchingDialogs, PackageSignatureHelper packageSignatureHelper, ActivityRuntimeState activityRuntimeState, PackageNameHelper packageNameHelper, NotificationFactory notificationFactory) {
        this.log = log;
        this.syncUtils = syncUtils;
        this.preferences = preferences;
        this.converter = converter;
        this.notificationUtils = notificationUtils;
        this.preferenceManager = preferenceManager;
        this.apiConfigManager = apiConfigManager;
        this.syncState = syncState;
        this.uploadQueue = uploadQueue;
        this.notificationManager = notificationManager;
        this.descriptionHelper = descriptionHelper;
        this.uploadStatusUiUpdater = uploadStatusUiUpdater;
        this.localDataEndPoint = localDataEndPoint;
        this.storageMeterFactory = storageMeterFactory;
        this.resources = resources;
        this.downloadController = downloadController;
        this.statusProvider = statusProvider;
        this.toastFactory = toastFactory;
        this.wifiListener = wifiListener;
        this.warningFactory = warningFactory;
        this.transferStatusUtils = transferStatusUtils;
        this.networkSwitchingDialogs = networkSwitchingDialogs;
        this.packageSignatureHelper = packageSignatureHelper;
        this.activityRuntimeState = activityRuntimeState;
        this.packageNameHelper = packageNameHelper;
        this.notificationFactory = notificationFactory;
    }

    @Override
    public final UploadFileAction create(Context context) {
        // Uses the overload without flags; the forcedOnly and keepQueue behaviour is whatever that
        // overload sets.
        return new UploadFileAction(log, syncUtils, preferences, converter, notificationUtils, preferenceManager, apiConfigManager, syncState, uploadQueue, notificationManager, descriptionHelper, uploadStatusUiUpdater, localDataEndPoint, storageMeterFactory, resources, downloadController, statusProvider, toastFactory, wifiListener, warningFactory, transferStatusUtils, networkSwitchingDialogs,
                context, packageSignatureHelper, activityRuntimeState, packageNameHelper, notificationFactory);
    }

    @Override
    public final UploadFileAction createUploadFileAction(Context context, boolean forcedOnly) {
        // The same argument list as create, with forcedOnly appended last.
        return new UploadFileAction(log, syncUtils, preferences, converter, notificationUtils, preferenceManager, apiConfigManager, syncState, uploadQueue, notificationManager, descriptionHelper, uploadStatusUiUpdater, localDataEndPoint, storageMeterFactory, resources, downloadController, statusProvider, toastFactory, wifiListener, warningFactory, transferStatusUtils, networkSwitchingDialogs,
                context, packageSignatureHelper, activityRuntimeState, packageNameHelper, notificationFactory, forcedOnly);
    }

    @Override
    public final UploadFileAction createFileAction(Context context, boolean forcedOnly, boolean keepQueue) {
        // The same list again, with keepQueue appended after forcedOnly.
        return new UploadFileAction(log, syncUtils, preferences, converter, notificationUtils, preferenceManager, apiConfigManager, syncState, uploadQueue, notificationManager, descriptionHelper, uploadStatusUiUpdater, localDataEndPoint, storageMeterFactory, resources, downloadController, statusProvider, toastFactory, wifiListener, warningFactory, transferStatusUtils, networkSwitchingDialogs,
                context, packageSignatureHelper, activityRuntimeState, packageNameHelper, notificationFactory, forcedOnly, keepQueue);
    }
}
