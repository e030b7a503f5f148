/*
 * Runs an upload of a batch of description items for the file-action framework and keeps the user
 * informed through notifications, a status screen and warning screens. execute checks the bundle,
 * local files and size limits, then startUpload resets and fills the UploadQueue: a restored item
 * first, up to three items inline, and the rest through $6 and $7. The queue reports back through
 * three callbacks set together: UploadFileUploadCallback for transport events, this object for
 * pause states and network switching, and $1 for a GUI result. A single static ongoing
 * notification, posted under id 3, is shared by all instances; summaries use id 47857 and
 * exception warnings 64017.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.application.WifiConnectionStateListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.transport.PauseableTransport;
import com.bridato.syncdrive.android.model.transport.PauseableTransport$Callback;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.AsyncTaskWrapper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.listeners.ClearNotifsBroadcastReceiver;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public final class UploadFileAction implements Constants, FileAction, PauseableTransport$Callback {
    /**
     * Counts down from 0, giving each instance a distinct id for AlertActivity's button listeners.
     */
    private static int instanceCounter = 0;
    /**
     * Shared by all instances and reset to null by every constructor; startUpload builds it, and
     * the static setNotificationText, MyHandler and the callbacks edit its RemoteViews.
     */
    static Notification ongoingNotification = null;
    private final boolean unusedFlag = false;
    final Context context;
    private final Resources resources;
    private final NotificationUtils notificationUtils;
    final NotificationManager notificationManager;
    final SyncUtils syncUtils;
    final PreferencesEndPoint preferences;
    final Converter converter;
    final PreferenceManager preferenceManager;
    final ApiConfigManager apiConfigManager;
    final LocalDataEndPoint localDataEndPoint;
    final SyncState syncState;
    final UploadQueue uploadQueue;
    final StorageMeterTaskFactory storageMeterFactory;
    final TransferStatusActivityUtils transferStatusUtils;
    private final NetworkSwitchingDialogs networkDialogs;
    final ToastFactory toastFactory;
    final FileDownloadController downloadController;
    private final LocalDescriptionHelper descriptionHelper;
    private final WarningFactory warningFactory;
    private final ActivityRuntimeState runtimeState;
    private final PackageNameHelper packageNameHelper;
    /**
     * Signing certificate from PackageSignatureHelper, sent as the cert_bytes extra to the status
     * screen.
     */
    private final byte[] certBytes;
    private final NotificationFactory notificationFactory;
    /**
     * Created in initCallbacks and given to the queue in startUpload; $7 calls refreshProgress on
     * it.
     */
    UploadFileAction$UploadFileUploadCallback uploadCallback;
    /**
     * Instance of $1, given to the queue as the third callback.
     */
    private GuiCallback<Boolean> guiCallback;
    /**
     * Working list for the current run: execute filters it, startUpload takes items from its head,
     * and $6 clears it.
     */
    List<DescriptionItem> items;
    final Log log;
    /**
     * Written by the upload callback and read in onPauseReasonsChanged; volatile so the latest
     * percent is visible to whichever thread reads it.
     */
    volatile int progress;
    /**
     * Set by execute; while null, notifyListener and the callbacks skip their listener calls.
     */
    FileActionListener listener;
    private Bundle arguments;
    final WifiConnectionStateListener wifiListener;
    /**
     * Taken from the restore_last_fp argument; when true, startUpload resumes the queue's last
     * item before the new ones.
     */
    private boolean restoreLastFp = false;
    /**
     * Guards the single failure toast shared by $2 and the callback's skip and error paths.
     */
    volatile boolean errorShown = false;
    /**
     * Fallback status text for onPauseReasonsChanged when resolveMessage returns null.
     */
    String lastProgressText = null;
    /**
     * Counts setNotificationProgress calls toward the sixth-call rebuild of the content view.
     */
    private int notifyCount = 0;
    /**
     * Created with the constructing thread's looper; $1 and the AsyncTaskWrapper in startUpload
     * post to it.
     */
    final Handler handler = new Handler();
    /**
     * MyHandler added to the Wi-Fi listener by every constructor.
     */
    final Handler messageHandler;
    /**
     * Last state from onPauseReasonsChanged. UploadFileAction$7 and showUploadResult refresh the
     * progress texts only while it is 0.
     */
    volatile int uploadState = 0;
    /**
     * Ongoing-style wrapper; startUpload posts it under id 3 at the start of a fresh run.
     */
    private final NotificationFactory$NotificationWrapper startWrapper;
    /**
     * Built by createStartWrapper; its RemoteViews take the done or failed text and it is posted
     * under 47857 when an upload ends.
     */
    final NotificationFactory$NotificationWrapper completeWrapper;
    /**
     * Default factory notification used both for onError's summary and for showErrorForException's
     * warning.
     */
    private final NotificationFactory$NotificationWrapper errorWrapper;
    /**
     * Secondary factory notification the callback posts under 47857 when an upload is cancelled.
     */
    final NotificationFactory$NotificationWrapper cancelWrapper;
    final UploadStatusUiUpdater statusUpdater;
    private final int instanceId;
    /**
     * True only in the second constructor, when forcedOnly is set and the queue is not a
     * foreground upload; a silent action shows no toasts and posts fewer notifications.
     */
    final boolean silent;

    /**
     * First item of the latest batch; its key identifies the results reported to the queue.
     */
    DescriptionItem firstItem = null;

    /**
     * Never silent, and it always resets the queue state to -1, 0 and enables notifications, even
     * if an upload is already running.
     */
    @SuppressLint({"StringFormatMatches"})
    public UploadFileAction(Log log, SyncUtils syncUtils, PreferencesEndPoint preferences,
            Converter converter, NotificationUtils notificationUtils, PreferenceManager preferenceManager,
            ApiConfigManager apiConfigManager, SyncState syncState, UploadQueue uploadQueue,
            NotificationManager notificationManager, LocalDescriptionHelper descriptionHelper,
            UploadStatusUiUpdater uploadStatusUiUpdater, LocalDataEndPoint localDataEndPoint,
            StorageMeterTaskFactory storageMeterFactory, Resources resources, FileDownloadController downloadController,
            WifiStatusProvider statusProvider, ToastFactory toastFactory, WifiConnectionStateListener wifiListener,
            WarningFactory warningFactory, TransferStatusActivityUtils transferStatusUtils, NetworkSwitchingDialogs networkSwitchingDialogs,
            Context context, PackageSignatureHelper packageSignatureHelper, ActivityRuntimeState activityRuntimeState,
            PackageNameHelper packageNameHelper, NotificationFactory notificationFactory) {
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
        this.statusUpdater = uploadStatusUiUpdater;
        this.localDataEndPoint = localDataEndPoint;
        this.storageMeterFactory = storageMeterFactory;
        this.resources = resources;
        this.downloadController = downloadController;
        this.warningFactory = warningFactory;
        this.transferStatusUtils = transferStatusUtils;
        this.networkDialogs = networkSwitchingDialogs;
        this.context = context;
        this.runtimeState = activityRuntimeState;
        this.packageNameHelper = packageNameHelper;
        this.notificationFactory = notificationFactory;
        this.certBytes = packageSignatureHelper.getSignature();
        this.silent = false;
        // Clears the static ongoing notification for all instances; startUpload builds a new one.
        ongoingNotification = null;
        // Field and factory names differ here: completeWrapper comes from createStartWrapper and
        // errorWrapper from createCompleteWrapper.
        this.startWrapper = createUploadWrapper();
        this.completeWrapper = createStartWrapper();
        this.errorWrapper = createCompleteWrapper();
        this.cancelWrapper = createCancelWrapper();
        this.instanceId = nextInstanceId();
        this.wifiListener = wifiListener;
        // The callbacks only store this action, so building them before toastFactory and
        // messageHandler are set is fine; they read those fields only when invoked.
        initCallbacks();
        this.toastFactory = toastFactory;
        // Each instance adds its own handler; the callback removes it when an upload ends.
        this.messageHandler = new UploadFileAction$MyHandler(log, statusProvider, this.uploadQueue, this.context, this.transferStatusUtils, (byte) 0);
        this.wifiListener.addHandler(this.messageHandler);
        uploadQueue.setState(-1, 0);
        this.uploadQueue.setNotificationEnabled(true);
    }

    /**
     * Variant whose silence depends on forcedOnly; it resets the queue only when no upload is
     * running, so building it mid-upload leaves the running upload's state alone.
     */
    @SuppressLint({"StringFormatMatches"})
    public UploadFileAction(Log log, SyncUtils syncUtils, PreferencesEndPoint preferences, Converter converter, NotificationUtils notificationUtils, PreferenceManager preferenceManager, ApiConfigManager apiConfigManager, SyncState syncState, UploadQueue uploadQueue, NotificationManager notificationManager, LocalDescriptionHelper descriptionHelper, UploadStatusUiUpdater uploadStatusUiUpdater, LocalDataEndPoint localDataEndPoint, StorageMeterTaskFactory storageMeterFactory, Resources resources, FileDownloadController downloadController, WifiStatusProvider statusProvider, ToastFactory toastFactory, WifiConnectionStateListener wifiListener, WarningFactory warningFactory, TransferStatusActivityUtils transferStatusUtils, NetworkSwitchingDialogs networkDialogs, Context context, PackageSignatureHelper packageSignatureHelper, ActivityRuntimeState activityRuntimeState, PackageNameHelper packageNameHelper, NotificationFactory notificationFactory, boolean forcedOnly) {
        this.log = log;
        this.toastFactory = toastFactory;
        this.wifiListener = wifiListener;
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
        this.statusUpdater = uploadStatusUiUpdater;
        this.localDataEndPoint = localDataEndPoint;
        this.storageMeterFactory = storageMeterFactory;
        this.resources = resources;
        this.downloadController = downloadController;
        this.warningFactory = warningFactory;
        this.transferStatusUtils = transferStatusUtils;
        this.networkDialogs = networkDialogs;
        this.context = context;
        this.runtimeState = activityRuntimeState;
        this.certBytes = packageSignatureHelper.getSignature();
        this.packageNameHelper = packageNameHelper;
        this.notificationFactory = notificationFactory;
        boolean silent = true;
        // Silent only when forcedOnly is true and the queue is not a foreground upload; forcedOnly
        // false always gives a non-silent action.
        if (this.uploadQueue.isForegroundUpload() || !forcedOnly) {
            silent = false;
        }
        this.silent = silent;
        ongoingNotification = null;
        this.startWrapper = createUploadWrapper();
        this.completeWrapper = createStartWrapper();
        this.errorWrapper = createCompleteWrapper();
        this.cancelWrapper = createCancelWrapper();
        this.instanceId = nextInstanceId();
        initCallbacks();
        this.messageHandler = new UploadFileAction$MyHandler(log, statusProvider, this.uploadQueue, this.context, this.transferStatusUtils, (byte) 0);
        wifiListener.addHandler(this.messageHandler);
        if (!uploadQueue.isUploading()) {
            uploadQueue.setState(-1, 0);
            // A silent action also turns the queue's notifications off.
            uploadQueue.setNotificationEnabled(!silent);
        }
    }

    /**
     * Variant with keepQueue: never silent, and the initial queue state depends on both flags.
     */
    public UploadFileAction(Log log, SyncUtils syncUtils, PreferencesEndPoint preferences, Converter converter, NotificationUtils notificationUtils, PreferenceManager preferenceManager, ApiConfigManager apiConfigManager, SyncState syncState, UploadQueue uploadQueue, NotificationManager notificationManager, LocalDescriptionHelper descriptionHelper, UploadStatusUiUpdater uploadStatusUiUpdater, LocalDataEndPoint localDataEndPoint, StorageMeterTaskFactory storageMeterFactory, Resources resources, FileDownloadController downloadController, WifiStatusProvider statusProvider, ToastFactory toastFactory, WifiConnectionStateListener wifiListener, WarningFactory warningFactory, TransferStatusActivityUtils transferStatusUtils, NetworkSwitchingDialogs networkDialogs, Context context, PackageSignatureHelper packageSignatureHelper, ActivityRuntimeState activityRuntimeState, PackageNameHelper packageNameHelper, NotificationFactory notificationFactory, boolean forcedOnly, boolean keepQueue) {
        this.log = log;
        this.wifiListener = wifiListener;
        this.syncUtils = syncUtils;
        this.preferences = preferences;
        this.converter = converter;
        this.notificationUtils = notificationUtils;
        this.preferenceManager = preferenceManager;
        this.apiConfigManager = apiConfigManager;
        this.syncState = syncState;
        this.uploadQueue = uploadQueue;
        this.notificationManager = notificationManager;
        this.toastFactory = toastFactory;
        this.descriptionHelper = descriptionHelper;
        this.statusUpdater = uploadStatusUiUpdater;
        this.localDataEndPoint = localDataEndPoint;
        this.storageMeterFactory = storageMeterFactory;
        this.resources = resources;
        this.downloadController = downloadController;
        this.warningFactory = warningFactory;
        this.transferStatusUtils = transferStatusUtils;
        this.networkDialogs = networkDialogs;
        this.context = context;
        this.runtimeState = activityRuntimeState;
        this.certBytes = packageSignatureHelper.getSignature();
        this.packageNameHelper = packageNameHelper;
        this.notificationFactory = notificationFactory;
        this.silent = false;
        ongoingNotification = null;
        this.startWrapper = createUploadWrapper();
        this.completeWrapper = createStartWrapper();
        this.errorWrapper = createCompleteWrapper();
        this.cancelWrapper = createCancelWrapper();
        this.instanceId = nextInstanceId();
        initCallbacks();
        this.messageHandler = new UploadFileAction$MyHandler(log, statusProvider, this.uploadQueue, this.context, transferStatusUtils, (byte) 0);
        wifiListener.addHandler(this.messageHandler);
        uploadQueue.setKeepQueue(keepQueue);
        // forcedOnly without keepQueue starts the queue in state 2; every other combination uses
        // -1, as the other constructors do.
        if (forcedOnly && !keepQueue) {
            uploadQueue.setState(2, 0);
        } else {
            uploadQueue.setState(-1, 0);
        }
        this.uploadQueue.setNotificationEnabled(true);
    }

    /**
     * Called by UploadBroadcastReceiver when the SD card is removed; the next execute clears the
     * pause.
     */
    public final void pauseUpload() {
        this.uploadQueue.setPaused(true);
    }

    /**
     * Returns true when a run was started, or accepted while uploads are disabled; returns false
     * after a missing container or any warning, each of which also calls notifyListener.
     */
    @Override
    public final boolean execute(Bundle args, FileActionListener listener) {
        boolean okToContinue;
        this.listener = listener;
        this.arguments = args;
        // The container arrives serialized under description_container; without it the run ends at
        // once.
        DescriptionContainer container = (DescriptionContainer) this.arguments.getSerializable("description_container");
        // Clears a pause left from a previous run before anything else.
        this.uploadQueue.setPaused(false);
        if (container == null) {
            notifyListener();
            okToContinue = false;
        } else {
            this.items = container.getResultList();
            if (this.items != null && !this.items.isEmpty()) {
                this.firstItem = this.items.get(0);
            }
            boolean enabled = true;
            // sync_bundle selects between checking files on disk here and relying on the warning
            // flags in the bundle.
            boolean isSyncEnabled = this.arguments.getBoolean("sync_bundle");
            this.restoreLastFp = this.arguments.getBoolean("restore_last_fp");
            int i;
            String path;
            if (!isSyncEnabled) {
                for (i = 0; i < this.items.size(); ++i) {
                    DescriptionItem item = this.items.get(i);
                    path = item.getLocalFilePath();
                    // An empty or missing local path falls back to LocalDescriptionHelper, using
                    // the item's id path and file type.
                    if (path == null || path.length() == 0) {
                        path = this.descriptionHelper.getLocalPath(this.context, item.getIdPathFile(), item.getFileType());
                    }
                    if (path != null && new File(path).exists()) {
                        item.setTranscodedPath(path);
                        // The first file for which isDownloadPaused(size) returns false stops the
                        // scan, and the whole run ends with the size warning.
                        if (!this.downloadController.isDownloadPaused(item.getFileSize())) {
                            enabled = false;
                            break;
                        }
                    } else {
                        // Missing files are dropped and the decrement keeps i on the next item:
                        // with [a missing, b], a is removed at 0, i becomes -1 then 0, and b is
                        // checked.
                        this.items.remove(i--);
                    }
                }

                if (!enabled) {
                    this.showFileSizeWarning();
                    notifyListener();
                    return false;
                }
            } else if (this.arguments.getBoolean("triggerConnectionWarning")) {
                // Sync runs may carry triggerConnectionWarning or triggerFileSizeWarning; either
                // aborts the run before the queue is touched.
                this.showConnectionWarning(new Exception("SyncService connection warning"));
                notifyListener();
                return false;
            } else {
                if (this.arguments.getBoolean("triggerFileSizeWarning")) {
                    showFileSizeWarning();
                    notifyListener();
                    return false;
                }
            }

            Object[] sizeArgs = new Object[1];
            sizeArgs[0] = this.items.size();
            // A new run starts unless the queue is uploading with flag 8 set; in that case the
            // user sees err_uploading_in_progress.
            if (!this.uploadQueue.isUploading() || (this.uploadQueue.getStateFlags() & 8) == 0) {
                // Clearing show-progress re-arms onCancelled and lets onFailure show errors again.
                this.statusUpdater.setShowProgress(false);
                this.syncState.setCancelled(false);
                if (!this.apiConfigManager.isUploadDisabled()) {
                    // is_only_upload records whether this run is outside a sync.
                    if (isSyncEnabled) {
                        this.preferences.putBoolean("is_only_upload", false);
                    } else {
                        this.preferences.putBoolean("is_only_upload", true);
                    }

                    this.startUpload();
                }

                okToContinue = true;
            } else {
                // An Activity context shows the warning in place; any other context opens it in a
                // new task.
                if (this.context instanceof Activity) {
                    this.warningFactory.showWarning((Activity) this.context, "err_uploading_in_progress");
                } else {
                    this.warningFactory.showWarningInNewTask(this.context, "err_uploading_in_progress");
                }

                notifyListener();
                okToContinue = false;
            }
        }

        return okToContinue;
    }

    /**
     * Builds the two callbacks that startUpload hands to the queue; every constructor calls it.
     */
    private void initCallbacks() {
        this.guiCallback = new UploadFileAction$1(this);
        this.uploadCallback = new UploadFileAction$UploadFileUploadCallback(this, this.log);
    }

    /**
     * Removes the ongoing and summary notices only with auto-sync on and a non-silent action.
     */
    protected final void cancelNotifications() {
        if (syncUtils.isAutoSyncEnabled() && !silent) {
            notificationManager.cancel(3);
            notificationManager.cancel(47857);
        }
    }

    /**
     * Shows and logs nothing while runtimeState reports the activity as inactive.
     */
    final void showConnectionWarning(Exception ex) {
        if (this.runtimeState.isActive()) {
            Bundle notification = new Bundle();
            notification.putInt("TITLE", R.string.tg);
            notification.putInt("HEAD", R.string.tU);
            notification.putInt("BODY", R.string.tT);
            Intent intent = new Intent(this.context, WarningActivity.class);
            intent.putExtras(notification);
            this.launchIntent(intent, true);
            GenericExceptionHelper.handleException(this.log, ex);
        }

    }

    /**
     * Reports result code "-1120" for the first item, then states the configured limit in KB as MB
     * with one decimal: 2048 KB gives "2.0 MB", 1536 KB gives "1.5 MB".
     */
    private void showFileSizeWarning() {
        this.uploadQueue.reportResult(UploadQueue.getItemKey(this.firstItem), "-1120");
        Bundle notification = new Bundle();
        notification.putInt("TITLE", R.string.tg);
        notification.putInt("HEAD", R.string.vo);
        String msg = this.context.getString(R.string.vk);
        int size = this.apiConfigManager.getMaxFileSizeKb();
        double mb = (double) size / 1024.0D;
        msg = msg + " " + (new DecimalFormat("0.0")).format(mb) + " MB ";
        msg = msg + this.context.getString(R.string.vn);
        notification.putString("BODY_FULL", msg);
        Intent intent = new Intent(this.context, WarningActivity.class);
        intent.putExtras(notification);
        this.launchIntent(intent, true);
    }

    /**
     * Maps ModelException codes to warning intents; any other code or exception type gets
     * err_file_could_not_be_uploaded, and err_sdcard_unmounted returns without any notification or
     * preference change.
     */
    protected final void showErrorForException(Exception ex) {
        Intent intent = null;
        if (ex instanceof ModelException
                && "err_sdcard_unmounted".equals(((ModelException) ex).getCode())) {
            return;
        } else if (ex instanceof ModelException && "err_no_tmp_space_on_device".equals(((ModelException) ex).getCode())) {
            intent = this.warningFactory.getWarningIntent(this.context, "err_no_tmp_space_on_device");
        } else if (ex instanceof ModelException && "err_card_not_inserted".equals(((ModelException) ex).getCode())) {
            intent = this.warningFactory.getWarningIntent(this.context, "err_card_not_inserted");
        } else if (ex instanceof ModelException && "err_file_could_not_be_uploaded_need_to_log_in".equals(((ModelException) ex).getCode())) {
            intent = this.warningFactory.getWarningIntent(this.context, "err_file_could_not_be_uploaded_need_to_log_in");
        } else if (ex instanceof ModelException && "err_filenotfound".equals(((ModelException) ex).getCode())) {
            intent = this.warningFactory.getWarningIntent(this.context, "err_filenotfound");
        } else if (ex instanceof ModelException && "err_permissions_virus".equals(((ModelException) ex).getCode())) {
            intent = this.warningFactory.getWarningIntent(this.context, "err_permissions_virus");
        } else {
            intent = this.warningFactory.getWarningIntent(this.context, "err_file_could_not_be_uploaded");
        }

        if (intent != null) {
            // An existing pending intent with request code 0 gets these extras.
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.errorWrapper.getNotification().contentIntent = contentIntent;
            // The warning notice shows the transfer title as its text.
            this.errorWrapper.updateContent(this.context, this.context.getString(R.string.tg),
                    this.transferStatusUtils.getTitle(),
                    this.errorWrapper.getNotification().contentIntent);
            this.errorWrapper.getNotification().tickerText = this.context.getString(R.string.tg);
            // Silent actions post nothing and instead cancel the ongoing, warning and summary
            // notices.
            if (!silent) {
                notifyNotification(64017,
                        this.errorWrapper.getNotification());
            } else {
                this.notificationManager.cancel(3);
                this.notificationManager.cancel(64017);
                this.notificationManager.cancel(47857);
            }
            // The in-progress preference is cleared only when a warning intent was obtained.
            if (this.preferences != null) {
                this.preferences.putBoolean("is_upload_in_progress_key", false);
            }
        }
    }

    /**
     * Used for the warning screens and the pause alert.
     */
    void launchIntent(Intent intent, boolean isInNewTask) {
        // startActivity requires FLAG_ACTIVITY_NEW_TASK outside an Activity.
        if (!(this.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // An instance already on top is reused instead of stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.context.startActivity(intent);
    }

    /**
     * Resets and re-initializes the queue, builds the shared ongoing notification, posts the start
     * notice on a fresh run, registers the receiver and callbacks, then feeds items: a restored
     * last item first, up to three more inline, and the rest through $6.
     */
    private void startUpload() {
        if (!this.apiConfigManager.isUploadDisabled()) {
            this.uploadQueue.reset();
            // The second argument to initialize is true only for non-silent actions.
            boolean addToDb = !this.silent;
            this.uploadQueue.initialize(UploadQueue.class.getName(), addToDb);
            CharSequence tickerText = this.context.getString(R.string.gG);
            long now = System.currentTimeMillis();
            Intent statusIntent = new Intent(this.packageNameHelper.prependPackageName(".intent.action.UPLOAD_STATUS"), null, this.context, UploadDownloadStatusActivity.class);
            statusIntent.putExtra("cert_bytes", this.certBytes);
            statusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tapping the ongoing notification opens the upload status screen carrying the
            // certificate bytes.
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, statusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification(NotificationFactory.getSmallIconResId(), tickerText, now);
            // Same layout and styling as the wrappers; the ns line is shown only when R.bool.H is
            // true.
            RemoteViews contentView = new RemoteViews(this.context.getPackageName(), R.layout.dg);
            contentView.setImageViewResource(R.id.nq, NotificationFactory.getDefaultSmallIcon());
            contentView.setTextColor(R.id.nt, this.notificationUtils.getTextColor());
            contentView.setTextColor(R.id.np, this.notificationUtils.getTextColor());
            contentView.setTextColor(R.id.ns, this.notificationUtils.getTextColor());
            if (this.context.getResources().getBoolean(R.bool.H)) {
                contentView.setViewVisibility(R.id.ns, View.VISIBLE);
            }

            notification.contentView = contentView;
            notification.contentIntent = contentIntent;
            // Maximum 100 with position 0, so percent values map straight onto the bar.
            notification.contentView.setProgressBar(R.id.nr, 100, 0, false);
            ongoingNotification = notification;
            // Evaluated after reset(); only a queue that is idle and without flags counts as a
            // fresh run.
            boolean isInitialOperation = !this.uploadQueue.isUploading() && this.uploadQueue.getStateFlags() == 0;
            String text;
            // One item shows its file name, so "/sdcard/DCIM/a.jpg" gives "a.jpg" and a path
            // without a slash stays whole since lastIndexOf returns -1; several items show the
            // count and a fixed word, such as "5 " plus that string.
            if (this.items.size() == 1) {
                text = this.items.get(0).getTranscodedPath();
                if (text == null) {
                    text = "";
                } else {
                    text = text.substring(text.lastIndexOf("/") + 1);
                }
            } else {
                text = String.valueOf(this.items.size()) + " " + this.context.getResources().getString(R.string.gO);
            }

            // Only a fresh run posts the start notice (unless silent), records the in-progress
            // name and removes an old summary.
            if (isInitialOperation) {
                this.startWrapper.updateContent(this.context, this.context.getString(R.string.wf), text, PendingIntent.getActivity(this.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
                this.startWrapper.getNotification().tickerText = this.context.getString(R.string.wf);
                if (!this.silent) {
                    notifyNotification(3, this.startWrapper.getNotification());
                }

                if (this.preferences != null) {
                    this.preferences.putBoolean("is_upload_in_progress_key", true);
                    // Stores the same file name or count text that the start notice shows.
                    this.preferences.putString("upload_in_progress_name_key", text);
                }

                this.notificationManager.cancel(47857);
                updateNotificationIntent(true);
            }

            // From here on, a CANCEL_UPLOAD broadcast reaches this action until a callback
            // unregisters it.
            UploadFileAction$UploadBroadcastReceiver.register(this.log, this);
            this.uploadQueue.setCallbacks(this.uploadCallback, this, this.guiCallback);
            boolean initFpAdded = false;
            // The queue's last item moves to the head, replacing any item with the same file name;
            // an IllegalStateException from getLastItem just skips the restore.
            if (this.restoreLastFp) {
                try {
                    DescriptionItem lastItem = this.uploadQueue.getLastItem();
                    if (lastItem != null) {
                        removeItem(this.items, lastItem);
                        this.items.add(0, lastItem);
                        initFpAdded = true;
                    }
                } catch (IllegalStateException ignore) {
                    initFpAdded = false;
                }
            }

            if (initFpAdded) {
                // The restored item is resumed, not added, and then taken off the list so it is
                // not queued twice.
                this.uploadQueue.resumeItem(this.items.get(0));
                this.items.remove(0);
            }

            // At most three items are added on this thread; with 10 items, 3 go in here and 7 are
            // left for $6.
            for (int waiter = 0; waiter < 3 && this.items.size() > 0; ++waiter) {
                this.uploadQueue.addItem(this.items.get(0));
                this.items.remove(0);
            }

            (new AsyncTaskWrapper(this.log, this.handler, new UploadFileAction$6(this), new UploadFileAction$7(this))).execute();
        }

    }

    /**
     * Removes the first item whose file name equals the given item's; nothing happens for an empty
     * or null name. The break right after list.remove keeps the iterator from advancing over a
     * modified list.
     */
    private void removeItem(List<DescriptionItem> list, DescriptionItem itemToRemove) {
        String fileName = itemToRemove.getFileName();
        String sourcePathother;
        if (!TextUtils.isEmpty(fileName)) {

            Iterator<DescriptionItem> iter;
            DescriptionItem item;

            for (iter = list
                    .iterator(); iter
                    .hasNext();) {
                item = iter.next();
                sourcePathother = item.getFileName();
                if (fileName.equals(sourcePathother)) {
                    list.remove(item);
                    break;
                }
            }
        }

    }

    /**
     * Fixed action type 3 for the file-action framework.
     */
    @Override
    public final int getActionType() {
        return 3;
    }

    @Override
    public final Bundle getArguments() {
        return this.arguments;
    }

    /**
     * With true, the ongoing notification opens the upload status screen; with false, the
     * completion layout gets the done text, the transfer title and the done ticker.
     */
    void updateNotificationIntent(boolean createUploadStatusIntent) {
        Intent upis = null;
        if (createUploadStatusIntent) {
            upis = new Intent(this.packageNameHelper.prependPackageName(".intent.action.UPLOAD_STATUS"), null, this.context, UploadDownloadStatusActivity.class);
            upis.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            upis = new Intent();
        }

        upis.putExtra("cert_bytes", this.certBytes);
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, upis, PendingIntent.FLAG_UPDATE_CURRENT);
        if (!createUploadStatusIntent) {
            this.completeWrapper.getNotification().contentView.setTextViewText(R.id.np, this.context.getString(R.string.sX));
            this.completeWrapper.getNotification().contentView.setTextViewText(R.id.nt, this.transferStatusUtils.getTitle());
            this.completeWrapper.getNotification().tickerText = this.context.getString(R.string.sX);
        } else if (ongoingNotification != null) {
            ongoingNotification.contentIntent = contentIntent;
        }

    }

    /**
     * Builds the layout later used for completion notices; its content intent is a broadcast to
     * ClearNotifsBroadcastReceiver carrying notifid 3.
     */
    private NotificationFactory$NotificationWrapper createStartWrapper() {
        String tickerText = this.context.getString(R.string.gC);
        NotificationFactory$NotificationWrapper wrapper = this.notificationFactory.createNotification(this.context, tickerText);

        RemoteViews contentView = new RemoteViews(this.context.getPackageName(), R.layout.dg);
        contentView.setImageViewResource(R.id.nq, NotificationFactory.getDefaultSmallIcon());
        contentView.setTextColor(R.id.nt, this.notificationUtils.getTextColor());
        contentView.setTextColor(R.id.np, this.notificationUtils.getTextColor());
        contentView.setTextColor(R.id.ns, this.notificationUtils.getTextColor());
        if (this.context.getResources().getBoolean(R.bool.H)) {
            contentView.setViewVisibility(R.id.ns, View.VISIBLE);
        }

        wrapper.getNotification().contentView = contentView;
        wrapper.getNotification().contentView.setProgressBar(R.id.nr, 100, 0, false);
        Intent ni = new Intent(this.context, ClearNotifsBroadcastReceiver.class);
        ni.putExtra("notifid", 3);
        // This replaces any earlier pending intent with request code 4096.
        wrapper.getNotification().contentIntent = PendingIntent.getBroadcast(this.context, 4096, ni, PendingIntent.FLAG_CANCEL_CURRENT);
        return wrapper;
    }

    /**
     * Secondary factory notification, used for cancel summaries.
     */
    private NotificationFactory$NotificationWrapper createCancelWrapper() {
        return this.notificationFactory.createSecondaryNotification(this.context);
    }

    /**
     * Default factory notification, held as errorWrapper.
     */
    private NotificationFactory$NotificationWrapper createCompleteWrapper() {
        return this.notificationFactory.createDefaultNotification(this.context);
    }

    /**
     * Static so MyHandler can use it; any exception from the RemoteViews, such as a missing
     * content view, is swallowed.
     */
    static void setNotificationText(Log log, String msg) {
        if (ongoingNotification != null) {
            try {
                ongoingNotification.contentView.setTextViewText(R.id.np, msg);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Changes visibility only when the R.bool.H resource is true.
     */
    private void setNotificationVisibility(int visibility) {
        if (ongoingNotification != null) {
            if (this.context.getResources().getBoolean(R.bool.H)) {
                ongoingNotification.contentView.setViewVisibility(R.id.ns, visibility);
            }
        }

    }

    /**
     * Writes into the title field, for example "42%".
     */
    void setNotificationTitle(String txt) {
        if (ongoingNotification != null) {
            ongoingNotification.contentView.setTextViewText(R.id.nt, txt);
        }

    }

    /**
     * The counter restarts only when an ongoing notification exists; the fresh view carries only
     * icon and colors, so callers write title and text after this call, as onProgress does.
     */
    void setNotificationProgress(int percent) {
        ++this.notifyCount;
        if (this.notifyCount == 6) {
            // every sixth update the ongoing notification gets a freshly built content view
            RemoteViews contentView = new RemoteViews(this.context.getPackageName(), R.layout.dg);

            try {
                contentView.setImageViewResource(R.id.nq, NotificationFactory.getDefaultSmallIcon());
                contentView.setTextColor(R.id.nt, this.notificationUtils.getTextColor());
                contentView.setTextColor(R.id.np, this.notificationUtils.getTextColor());
                contentView.setTextColor(R.id.ns, this.notificationUtils.getTextColor());
            } catch (Exception e) {
            }

            if (ongoingNotification != null) {
                ongoingNotification.contentView = null;
                this.notifyCount = 0;
                ongoingNotification.contentView = contentView;
            }
        }

        if (ongoingNotification != null) {
            ongoingNotification.contentView.setProgressBar(R.id.nr, 100, percent, false);
        }

    }

    /**
     * Posts an auto-cancel summary under 47857 unless silent, clears the in-progress flag, cancels
     * every queued item and logs the exception, or this action when ex is null.
     */
    public final void onError(Exception ex) {
        if (this.errorWrapper != null) {
            Intent contentIntent = new Intent();
            this.errorWrapper.getNotification().contentIntent = PendingIntent.getActivity(this.context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            String tickerText = this.context.getString(this.syncUtils.isAutoSyncEnabled() ? R.string.aX :
                    R.string.fY);

            this.errorWrapper.updateContent(this.context, tickerText, this.transferStatusUtils.getSubtitle(), this.errorWrapper.getNotification().contentIntent);
            this.errorWrapper.getNotification().tickerText = tickerText;
            if (!this.silent) {

                this.notificationManager.cancel(3);
                // The summary disappears when tapped.
                this.errorWrapper.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
                this.notifyNotification(47857, this.errorWrapper.getNotification());
            }
        }

        if (this.preferences != null) {
            this.preferences.putBoolean("is_upload_in_progress_key", false);
        }

        this.uploadQueue.cancelAll();
        GenericExceptionHelper.handleException(this.log, ex != null ? ex : this);
    }

    /**
     * State 8 asks the user through AlertActivity: manual uploads open it directly, others post a
     * non-clearable notice under id 3 that opens it. Any other state redraws the ongoing
     * notification with the stored percent and a resolved or fallback text.
     */
    @Override
    public final void onPauseReasonsChanged(int updatedUploadState, boolean isAutoSync) {
        // Stored first, so $7 and showUploadResult see the new state.
        this.uploadState = updatedUploadState;
        if (updatedUploadState == 8) {
            Intent notificationIntent;
            NotificationFactory$NotificationWrapper wrapper;
            if (this.uploadQueue.isManualUpload()) {
                DescriptionItem di = this.uploadQueue.getCurrentItem();
                notificationIntent = new Intent(this.context, AlertActivity.class);
                // The instance id ties the alert to the listener pair registered for it below.
                notificationIntent.putExtra("id", "" + this.instanceId);
                notificationIntent.putExtra("title", R.string.tA);
                notificationIntent.putExtra("message", R.string.tD);
                notificationIntent.putExtra("actionbuttontext", R.string.wk);
                notificationIntent.putExtra("cancelbuttontext", R.string.lu);
                // NEW_TASK with MULTIPLE_TASK lets the alert start from a non-activity context in
                // a task of its own.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                AlertActivity.setButtonListeners("" + this.instanceId, new UploadFileAction$2(this), new UploadFileAction$3(this, di));
                launchIntent(notificationIntent, true);
            } else {
                DescriptionItem di = this.uploadQueue.getCurrentItem();

                this.notificationManager.cancel(3);
                notificationIntent = new Intent(this.context, AlertActivity.class);
                notificationIntent.putExtra("id", "" + this.instanceId);
                notificationIntent.putExtra("title", R.string.tA);
                notificationIntent.putExtra("message", R.string.tD);
                notificationIntent.putExtra("actionbuttontext", R.string.wk);
                notificationIntent.putExtra("cancelbuttontext", R.string.lu);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                AlertActivity.setButtonListeners("" + this.instanceId, new UploadFileAction$4(this), new UploadFileAction$5(this, di));
                wrapper = this.notificationFactory.createDefaultNotification(this.context);
                PendingIntent intent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The assignment replaces all other flags.
                wrapper.getNotification().flags = Notification.FLAG_NO_CLEAR;
                wrapper.getNotification().contentIntent = intent;
                wrapper.updateContent(this.context, this.context.getString(R.string.tg),
                        this.transferStatusUtils.getTitle(), intent);
                wrapper.getNotification().tickerText = this.context.getString(R.string.tA);
                this.notifyNotification(3, wrapper.getNotification());
            }
        } else {
            // resolveMessage picks the text for the state and upload kind; null keeps the last
            // progress text.
            String subTitle = this.transferStatusUtils.resolveMessage(updatedUploadState, this.uploadQueue.isSyncUpload());
            if (subTitle == null) {
                subTitle = this.lastProgressText;
            }

            this.setNotificationProgress(this.progress);
            setNotificationText(this.log, subTitle);
            this.setNotificationTitle(this.progress + "%");
            // isAutoSync toggles the secondary text line, but only where R.bool.H is true.
            if (isAutoSync) {
                this.setNotificationVisibility(View.VISIBLE);
            } else {
                this.setNotificationVisibility(View.INVISIBLE);
            }

            if (ongoingNotification != null) {
                // Silent actions update the views without reposting.
                if (!this.silent) {
                    this.notifyNotification(3, ongoingNotification);
                }
            }

            this.transferStatusUtils.showDialogById(this.progress, subTitle, "");
            if (this.context.getResources().getBoolean(R.bool.H)) {
                this.transferStatusUtils.setIconResource(isAutoSync ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }

    /**
     * Any exception from NotificationManager.notify is swallowed, so a notification failure never
     * interrupts the upload flow.
     */
    void notifyNotification(int id, Notification notification) {
        try {
            this.notificationManager.notify(id, notification);
        } catch (Exception e) {
        }

    }

    /**
     * Asks through NetworkSwitchingDialogs whether the queue should continue on mobile data, and
     * returns the dialog's answer as is.
     */
    @Override
    public final boolean shouldSwitchToMobile() {
        NetworkSwitchingDialogs.WifiDialogType wifiDialogType = NetworkSwitchingDialogs.WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION;
        boolean shouldSwitch = this.networkDialogs.showDialog(wifiDialogType, this.uploadQueue);
        return shouldSwitch;
    }

    /**
     * Ongoing notification with the shared layout and an empty bar, held in startWrapper.
     */
    private NotificationFactory$NotificationWrapper createUploadWrapper() {
        NotificationFactory$NotificationWrapper wrapper = this.notificationFactory.createOngoingNotification(this.context);
        RemoteViews contentView = new RemoteViews(this.context.getPackageName(), R.layout.dg);
        contentView.setImageViewResource(R.id.nq, NotificationFactory.getDefaultSmallIcon());
        contentView.setTextColor(R.id.nt, this.notificationUtils.getTextColor());
        contentView.setTextColor(R.id.np, this.notificationUtils.getTextColor());
        contentView.setTextColor(R.id.ns, this.notificationUtils.getTextColor());
        if (this.context.getResources().getBoolean(R.bool.H)) {
            contentView.setViewVisibility(R.id.ns, View.VISIBLE);
        }

        wrapper.getNotification().contentView = contentView;
        wrapper.getNotification().contentView.setProgressBar(R.id.nr, 100, 0, false);
        return wrapper;
    }

    /**
     * Post-decrement, so the first instance gets 0, the next -1, then -2; synchronized so
     * concurrent constructors get distinct ids.
     */
    private static synchronized int nextInstanceId() {
        return instanceCounter--;
    }

    /**
     * Reports the action as finished without data; a null listener makes it a no-op.
     */
    final void notifyListener() {
        if (this.listener != null) {
            this.listener.onFileAction(this);
        }

    }

    /**
     * Reposts the ongoing notification only for foreground uploads. With refreshUpdateBar true,
     * FLAG_ONLY_ALERT_ONCE is set for that post and cleared afterwards; -9 is the complement of
     * the flag's value 8, so other flags stay. Synchronized so that set, post and clear are not
     * interleaved between threads.
     */
    protected final synchronized void refreshNotification(boolean refreshUpdateBar) {
        int forceUpdate = 0;
        if (refreshUpdateBar && ongoingNotification != null) {
            ongoingNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }

        if (ongoingNotification != null && this.uploadQueue.isForegroundUpload()) {
            forceUpdate = 1;
        }

        if (forceUpdate != 0) {
            this.notifyNotification(3, ongoingNotification);
        }

        if (refreshUpdateBar && ongoingNotification != null) {
            ongoingNotification.flags &= -9;
        }

    }
}
