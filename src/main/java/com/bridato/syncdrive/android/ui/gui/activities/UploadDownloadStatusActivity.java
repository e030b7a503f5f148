/*
 * Shows and controls the progress of uploads, downloads or a restore cancellation; which of the
 * three it handles depends on the suffix of the launching intent's action. `onCreate` picks the
 * upload or download `TransferStatusActivityUtils` as `statusUtils`, checks permissions and the
 * signature bytes, and routes the views through `statusUtils`. `onResume` then sets the title,
 * button and progress from the current queue state, and `onClick` cancels transfers or resumes
 * paused ones. The resume path may start `RoamingActivity` for a result; `onActivityResult` then
 * calls the same handler again with `fromRoaming` true. The progress texts and value travel under
 * three keys that `onCreate`, `updateProgressViews` and `onSaveInstanceState` all share.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.CancelAllDownloadTask;
import com.bridato.syncdrive.android.model.util.CancelAllUploadTask;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.minonia.auth.AuthenticationManager;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.storage.util.TextUtils;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class UploadDownloadStatusActivity extends BaseActivity implements View.OnClickListener, Constants, PagingActivity {

    @Inject
    DownloadDescriptionItemHolder mDownloadDescriptionItemHolder;

    @Inject
    DownloadQueue mDownloadQueue;

    @Inject
    UploadQueue mUploadQueue;

    @Inject
    UploadStatusUiUpdater mUploadStatusUiUpdater;

    @Inject
    Provider<CancelAllUploadTask> mCancelAllUploadTaskProvider;

    @Inject
    Provider<CancelAllDownloadTask> mCancelAllDownloadTaskProvider;

    @Inject
    @Named ("upload")
    TransferStatusActivityUtils mUploadStatusActivityUtils;

    @Inject
    @Named ("download")
    TransferStatusActivityUtils mDownloadStatusActivityUtils;

    @Inject
    AuthenticationManager mAuthenticationManager;

    @Inject
    PackageSignatureHelper mPackageSignatureHelper;

    @Inject
    Converter mConverter;

    @Inject
    MessageLooperThread mMessageLooperThread;

    @Inject
    DownloadHelper mDownloadHelper;

    @Inject
    RestoreTask.RestoreTaskListener mRestoreTaskListener;

    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    /**
     * Set once in `onCreate`: the upload utilities for an upload action, otherwise the download
     * utilities for a download or restore-cancellation action; it stays null when no action
     * matches.
     */
    private TransferStatusActivityUtils statusUtils;

    /**
     * Set by `onActivityResult` and consumed once by the following `onResume`, which runs after it
     * in the Android lifecycle; this suppresses the progress display on the first resume after
     * returning from another screen.
     */
    private boolean resultReceived = false;

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState applicationState) {
        // The activity runs in every application state except `CRASHED`.
        return applicationState != ApplicationState.CRASHED;
    }

    /**
     * The paging contract is met with fixed answers: paging is always active, there is no query or
     * key, and clearing or loading does nothing.
     */
    @Override
    public final boolean isPagingActive() {
        return true;
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final String getPagingKey() {
        return null;
    }

    @Override
    public final void clearPaging() {
        // Do nothing.
    }

    @Override
    public final void refreshPage() {
        // A page refresh closes this screen instead of reloading anything.
        finish();
    }

    @Override
    public final void setLoading(boolean loading) {
        // Do nothing.
    }

    @Override
    public final QueryDto buildQuery(String path) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set before the request code is checked, so a result from any launched
        // activity suppresses progress on the next resume.
        resultReceived = true;
        // 49182 is the request code both roaming handlers pass to `startActivityForResult`.
        if (requestCode == 49182) {
            if (resultCode == RESULT_OK) {
                if (isUploadIntent()) {
                    // Passing true makes the handler skip relaunching `RoamingActivity` and go
                    // straight to clearing the pause reasons.
                    handleUploadRoaming(true);
                } else if (isDownloadIntent()) {
                    handleDownloadRoaming(true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*************************************************************************************************
     * VIRTUAL METHODS OVERRIDE
     *************************************************************************************************/

    @Override
    public Activity getActivity() {
        // Delegates to the host activity that `statusUtils` reports. `onResume`,
        // `onSaveInstanceState` and the roaming handlers treat null as "not shown", and a null
        // `statusUtils` makes this call throw.
        return statusUtils.getHostActivity();
    }

    /*************************************************************************************************
     * LIFECYCLE
     *************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Upload is checked first; the restore-cancellation action shares the download utilities.
        if (isUploadIntent()) {
            statusUtils = mUploadStatusActivityUtils;
        } else if (isDownloadIntent() || isRestoreCancellationIntent()) {
            statusUtils = mDownloadStatusActivityUtils;
        }

        // `finish()` only schedules the close and does not leave this method, so the code below
        // still runs unless `getExited()` returns true.
        if (!mPermissionManager.hasAllPermissions((Context) this, mPermissions.getMandatoryPermissions())) {
            startActivity(new Intent(this, PermissionDialogActivity.class));
            finish();
        }

        if (!getExited()) {
            // Check if this is a valid activity
            byte[] tmk = getIntent().getByteArrayExtra("cert_bytes");
            // Kill if signature not verified
            if (!mPackageSignatureHelper.verifySignature(tmk)) {
                finish();
            } else {
                // The saved bundle goes to `statusUtils` before any views exist; the try block
                // below then reads back `statusUtils.getExtras()`.
                statusUtils.restoreState(savedInstanceState);
                // When network switching is needed, the alternative layout is shown and
                // `statusUtils` is told there is no activity, so none of the status views are
                // wired.
                if (mNetworkSwitchingDialogs.isNetworkSwitchingNeeded(this)) {
                    setContentView(R.layout.network_switching);
                    statusUtils.detachActivity(null);
                } else {
                    // Finish if no matching upload, download or restore is in progress
                    boolean valid = mUploadQueue.isUploading();
                    // For example, an upload intent with `isUploading()` false but
                    // `hasActiveUploads()` true stays open, a download intent with the queue not
                    // running is finished, and a restore-cancellation intent always stays.
                    boolean running = mDownloadQueue.isRunning();
                    boolean hasActiveUploads = mUploadQueue.hasActiveUploads();

                    if (!((isDownloadIntent() && running) || (isUploadIntent() && (valid || hasActiveUploads))
                            || isRestoreCancellationIntent())) {
                        finish();
                    }
                    // From here on, each view is handed to `statusUtils`, which keeps references
                    // to it; `onDestroy` calls the same methods with null.
                    statusUtils.detachActivity(this);
                    setContentView(R.layout.upload_download_status);
                    TextView tv = (TextView) findViewById(R.id.status_title);
                    tv.setText(R.string.status_title);

                    tv = (TextView) findViewById(R.id.status_subtitle);
                    tv.setText(R.string.status_subtitle);

                    tv = (TextView) findViewById(R.id.status_content_text);
                    statusUtils.hideTextView(tv);

                    tv = (TextView) findViewById(R.id.status_counter_text);
                    statusUtils.clearTextView(tv);

                    ProgressBar pb = (ProgressBar) findViewById(R.id.status_progress_bar);
                    statusUtils.styleProgressBar(pb);

                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.status_layout);
                    statusUtils.styleLayout(rl);

                    if (statusUtils.getRootView() != null) {
                        statusUtils.getRootView().setOnClickListener(this);
                    }

                    tv = (TextView) findViewById(R.id.status_info_text);
                    statusUtils.showTextView(tv);

                    // The resource boolean decides whether the status icon is hidden; when it is
                    // true, the icon is left as it is.
                    if (!getResources().getBoolean(R.bool.status_icon_visible)) {
                        statusUtils.setIconResource(View.INVISIBLE);
                    }

                    Button btn = (Button) findViewById(R.id.status_cancel_button);
                    statusUtils.styleButton(btn);

                    statusUtils.styleTextView(null);

                    // Any exception from the listener wiring or the state restore is caught and
                    // ignored, and the screen keeps whatever was set up before it.
                    try {
                        if (statusUtils.getButton() != null) {
                            statusUtils.getButton().setOnClickListener(this);
                        }

                        // The resume button is looked up in the host activity that `statusUtils`
                        // reports, not directly in this one.
                        View vw = getActivity().findViewById(R.id.status_resume_button);
                        if (vw != null) {
                            vw.setOnClickListener(this);
                        }

                        tv = (TextView) findViewById(R.id.status_footer_text);
                        statusUtils.emphasizeTextView(tv);

                        if (statusUtils.getResultCode() == 256) {
                            statusUtils.hideProgress();
                        }

                        // Restored values go into the params map only when usable. A text that
                        // trims to empty (for example "  ") is skipped, and a missing progress
                        // value reads as the default -1 and is skipped too.
                        if (statusUtils.getExtras() != null) {
                            if (statusUtils.getPrimaryText() != null) {
                                statusUtils.getPrimaryText().setText(statusUtils.getExtras().getCharSequence("file content progress value"));
                            }
                            if (statusUtils.getProgressBar() != null) {
                                statusUtils.getProgressBar().setProgress(statusUtils.getExtras().getInt("progress value"));
                                statusUtils.getCounterText().setText(statusUtils.getExtras().getCharSequence("progress text"));
                            }
                            CharSequence content = statusUtils.getExtras().getCharSequence("file content progress value");
                            if ((content != null) && (content.toString().trim().length() > 0)) {
                                statusUtils.getParams().put("file content progress value", content);
                            }
                            CharSequence text = statusUtils.getExtras().getCharSequence("progress text");
                            if ((text != null) && (text.toString().trim().length() > 0)) {
                                statusUtils.getParams().put("progress text", text);
                            }
                            int pValue = statusUtils.getExtras().getInt("progress value", -1);
                            if (pValue != -1) {
                                statusUtils.getParams().put("progress value", pValue);
                            }
                        }
                        // Pushes the params just filled into the views, so restored text overrides
                        // the values set directly above.
                        updateProgressViews();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Reads the three shared keys from the params map and applies each non-null value to its view;
     * the map holds `CharSequence` for the texts and `Integer` for the progress. The primary text,
     * counter text and progress bar must all exist, because the final statement reads all three
     * unconditionally.
     */
    private void updateProgressViews() {
        CharSequence progressText = (CharSequence) statusUtils.getParams().get("file content progress value");
        if (progressText != null) {
            UploadDownloadStatusActivity.this.statusUtils.getPrimaryText().setText(progressText);
        }
        CharSequence message = (CharSequence) statusUtils.getParams().get("progress text");
        if (message != null) {
            UploadDownloadStatusActivity.this.statusUtils.getCounterText().setText(message);
        }
        Integer progress = (Integer) statusUtils.getParams().get("progress value");
        if (progress != null) {
            UploadDownloadStatusActivity.this.statusUtils.getProgressBar().setProgress(progress.intValue());
        }
        Object[] progressState = {UploadDownloadStatusActivity.this.statusUtils.getPrimaryText().getText(),
                UploadDownloadStatusActivity.this.statusUtils.getCounterText().getText(),
                UploadDownloadStatusActivity.this.statusUtils.getProgressBar().getProgress()};
    }

    /**
     * The three action checks match only the action suffix, so any prefix in front of it is
     * accepted.
     */
    private boolean isDownloadIntent() {
        return matchesAction(".intent.action.DOWNLOAD_STATUS", this.getIntent());
    }

    private boolean isUploadIntent() {
        return matchesAction(".intent.action.UPLOAD_STATUS", this.getIntent());
    }

    private boolean isRestoreCancellationIntent() {
        return matchesAction(".intent.action.RESTORE_CANCELLATION", this.getIntent());
    }

    /**
     * Returns false when either string is null or empty; otherwise the result is a plain
     * `endsWith`. For example, "a.b.intent.action.UPLOAD_STATUS" matches
     * ".intent.action.UPLOAD_STATUS".
     */
    private static boolean matchesAction(String destAction, Intent intent) {
        boolean match = false;
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(destAction)) {
            match = action.endsWith(destAction);
        }
        return match;
    }

    @Override
    protected void onResume() {
        // The flag is copied and cleared before `super.onResume()`, so only this first resume
        // after a result sees it.
        boolean resultFromRoaming = resultReceived;
        resultReceived = false;
        super.onResume();

        String text = "";
        // The download message is fetched only when the holder's selected flag is false; otherwise
        // it stays empty. It is later passed to the download progress calls.
        if (!mDownloadDescriptionItemHolder.getSelected()) {
            text = mDownloadStatusActivityUtils.getMessage();
        }

        if (getActivity() != null) {
            boolean isLocalDownloadIntent = isDownloadIntent();
            boolean isUploadIntent = isUploadIntent();
            boolean isRestoreCancellationIntent = isRestoreCancellationIntent();
            boolean progressVisible = false;
            // Each branch starts from a hidden state; the upload and download branches end with
            // `refresh()`, and the restore branch ends with `onShow()`.
            statusUtils.onHide();
            if (isUploadIntent) {
                UploadQueue uploadQueue = mUploadQueue;
                int pauseReasons = uploadQueue.getPauseReasons();
                if (hasPendingUploads()) {
                    statusUtils.setEnabled(false);
                    if (statusUtils.getButton() != null) {
                        statusUtils.getButton().setText(R.string.status_cancel_uploads);
                    }
                    statusUtils.setTextById(3);
                }
                // Progress shows only when nothing is paused, this is not the first resume after a
                // result, uploads are pending, the updater is not already showing progress, and
                // the total size is non-zero. For example, pause reasons 0x80 make it false even
                // while uploading.
                progressVisible = (pauseReasons == 0)
                        && !resultFromRoaming
                        && hasPendingUploads()
                        && !mUploadStatusUiUpdater.isShowProgress()
                        && (uploadQueue.getTotalSize() != 0);

                if (progressVisible) {
                    // With several uploads, the dialog gets the queue size and text built by the
                    // updater; with a single upload, it gets the upload count and the title text.
                    boolean isSingleUpload = uploadQueue.hasSingleUpload();
                    if (!isSingleUpload) {
                        int progressValue = uploadQueue.getQueueSize();
                        String progressText = mUploadStatusUiUpdater.buildProgressText(this);
                        statusUtils.showDialogById(progressValue, progressText, statusUtils.getSubtitle());
                    } else {
                        int progressValue = uploadQueue.getUploadCount();
                        String progressText = statusUtils.getTitle();
                        statusUtils.showDialogById(progressValue, progressText, statusUtils.getSubtitle());
                    }
                }
                statusUtils.refresh();
            } else if (isLocalDownloadIntent) {
                DownloadQueue downloadQueue = mDownloadQueue;
                boolean isDownloading = downloadQueue.isRunning();
                if (isDownloading) {
                    statusUtils.setEnabled(false);
                    if (statusUtils.getButton() != null) {
                        statusUtils.getButton().setText(R.string.status_cancel_download);
                    }
                    String subtitle = getString((mDownloadDescriptionItemHolder.getSelected() ? R.string.download_status_selected_subtitle
                            : R.string.download_status_subtitle));
                    statusUtils.setSubtitle(subtitle);
                    statusUtils.setTextById(2);
                    // The non-zero total-size check also protects the percentage division below
                    // from dividing by zero.
                    progressVisible = mDownloadQueue.isRunning() &&
                            (mDownloadQueue.getPauseReasons() == 0) && !resultFromRoaming && (mDownloadQueue.getTotalSize() != 0);
                    if (progressVisible) {
                        // A single download reports raw processed and total bytes; two or more
                        // downloads build a percentage and a formatted line. A count of 0 shows
                        // nothing.
                        if (mDownloadQueue.getDownloadCount() == 1) {
                            // Single download
                            statusUtils.showProgress(mDownloadQueue.getProcessedBytes(), mDownloadQueue.getTotalSize(),
                                    text);
                        } else if (mDownloadQueue.getDownloadCount() > 1) {
                            // Multiple download
                            int barValue;
                            String content;

                            // Calculate progress percentage
                            barValue = Math.round(100.0f * mDownloadQueue.getProcessedBytes()
                                    / mDownloadQueue.getTotalSize());

                            // Build content text
                            content = String.format(getString((mDownloadDescriptionItemHolder.getSelected() ? R.string.download_progress_selected_format
                                    : R.string.download_progress_format)), String.valueOf(mDownloadQueue.getDownloadCount()
                                    - mDownloadQueue.getQueueSize() + 1), String.valueOf(mDownloadQueue
                                    .getDownloadCount()), this.mConverter.toUnitValue(
                                    mDownloadQueue.getProcessedBytes()).toString(), this.mConverter.toUnitValue(mDownloadQueue
                                    .getTotalSize()));
                            statusUtils.showMessageById(barValue, content, text);
                        }
                    }
                }
                statusUtils.refresh();
            } else if (isRestoreCancellationIntent) {
                boolean isRestoreRunning = mRestoreTaskListener.isRestoreRunning();
                if (isRestoreRunning) {
                    // Unlike the upload and download branches, the restore branch enables the
                    // control rather than disabling it.
                    statusUtils.setEnabled(true);
                    if (statusUtils.getButton() != null) {
                        statusUtils.getButton().setText(R.string.status_cancel_download);
                    }

                    statusUtils.setTextById(2);

                }
                statusUtils.onShow();
            }

            // Refresh the progress views
            if (statusUtils.getPrimaryText() != null) {
                updateProgressViews();
            }
        }

    }

    /**
     * Reads the pause reasons of whichever queue is active (zero when that queue is idle) and
     * starts a new thread only when bit 0x4 is set.
     */
    private void startBackgroundTask(boolean isUpload, boolean isDownload) {
        int pauseReason = 0;
        if (isUpload) {
            if (mUploadQueue.isUploading()) {
                pauseReason = mUploadQueue.getPauseReasons();
            }
        } else if (isDownload) {
            if (mDownloadQueue.isRunning()) {
                pauseReason = mDownloadQueue.getPauseReasons();
            }
        }

        if ((pauseReason & 4) != 0) {
            Thread backgroundTask = new Thread(new Runnable() {

                @Override
                public void run() {
                }
            });
            backgroundTask.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the views handed over in `onCreate` by passing null to the same setters; the
        // guard covers an activity finished before `statusUtils` was chosen.
        if (statusUtils != null) {
            statusUtils.detachActivity(null);
            statusUtils.styleTextView(null);
            statusUtils.styleButton(null);
            statusUtils.emphasizeTextView(null);
            statusUtils.clearTextView(null);
            statusUtils.styleProgressBar(null);
            statusUtils.styleLayout(null);
            statusUtils.hideTextView(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same three keys that `onCreate` later reads back through
        // `statusUtils.getExtras()`, but only while a host activity is reported.
        if (getActivity() != null) {
            outState.putCharSequence("file content progress value", statusUtils.getPrimaryText().getText());
            outState.putInt("progress value", statusUtils.getProgressBar().getProgress());
            outState.putCharSequence("progress text", statusUtils.getCounterText().getText());
        }
        super.onSaveInstanceState(outState);
    }

    /*************************************************************************************************
     * LISTENERS
     *************************************************************************************************/

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.status_layout) {

            if (isUploadIntent()) {

                // The notification is cancelled and the screen closed when either condition holds:
                // position 3 with no updater progress and an empty upload queue, or position 2,
                // not cancelled, with an empty download queue. `getPosition()` doubles as the
                // notification id.
                if ((statusUtils.getPosition() == 3 && !mUploadStatusUiUpdater.isShowProgress() && mUploadQueue
                        .isQueueEmpty())
                        || (statusUtils.getPosition() == 2 && !statusUtils.isCancelled() && mDownloadQueue
                                .isQueueEmpty())) {

                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(statusUtils.getPosition());

                    finish();

                } else if (mApiConfigManager.apiEnabled && !mDownloadQueue.isRunning()
                        && (statusUtils.getPosition() == 2) && statusUtils.isCancelled()) {

                }
            }

        } else if (v.getId() == R.id.status_cancel_button) {
            if (isUploadIntent()) {

                // With a single pending upload, the cancel task runs before the view is hidden and
                // shown again; with several pending uploads, the view is refreshed first. Each
                // click asks the provider for a task.
                if (hasPendingUploads() && !mUploadStatusUiUpdater.isShowProgress() && mUploadQueue.hasSingleUpload()) {

                    mUploadQueue.setCancelling(true);
                    mCancelAllUploadTaskProvider.get().execute();
                    statusUtils.onHide();
                    statusUtils.onShow();

                } else if (hasPendingUploads() && !mUploadQueue.hasSingleUpload()) {
                    statusUtils.onHide();
                    statusUtils.onShow();
                    mUploadQueue.setCancelling(true);
                    mCancelAllUploadTaskProvider.get().execute();
                }
            } else if (isDownloadIntent()) {
                if (mDownloadQueue.isRunning()) {
                    mCancelAllDownloadTaskProvider.get().execute();
                    statusUtils.setMessageWithFlag(getString(R.string.download_cancelling), true);
                    statusUtils.onHide();
                    statusUtils.onShow();
                }
            } else if (isRestoreCancellationIntent()) {
                // Restore cancellation stops all downloads and sends message 3 to the looper
                // thread's handler; this handler must already exist.
                mDownloadHelper.cancelAllDownloads();
                mMessageLooperThread.getHandler().sendEmptyMessage(3);
                statusUtils.onHide();
            }
            // Runs after whichever cancel branch was taken, including when none of them acted.
            statusUtils.attachActivity(this);

        } else if (v.getId() == R.id.status_resume_button) {
            if (isUploadIntent()) {
                // false means this is a user request, so the handler may open `RoamingActivity`
                // rather than clearing the pause at once.
                handleUploadRoaming(false);
            } else if (isDownloadIntent()) {
                handleDownloadRoaming(false);
            }
        }
    }

    /*************************************************************************************************
     * HELPER
     *************************************************************************************************/

    private boolean hasPendingUploads() {
        // Counts as pending while uploading or whenever any pause reason bit is set, even with
        // nothing uploading.
        UploadQueue uploadQueue = mUploadQueue;
        int pauseReasons = uploadQueue.getPauseReasons();
        return uploadQueue.isUploading() || (pauseReasons != 0);
    }

    private void handleUploadRoaming(boolean fromRoaming) {
        // Acts only while the resume button is visible in the host activity; the view lookup is
        // dereferenced, so that button must exist in the host's layout.
        if ((getActivity() != null) && (getActivity().findViewById(R.id.status_resume_button).getVisibility() == View.VISIBLE)) {
            UploadQueue uploadQueue = mUploadQueue;
            int pauseReasons = uploadQueue.getPauseReasons();
            if (pauseReasons != 0) {
                // Only pause reasons within the handled set are processed here
                if ((pauseReasons & ~0xb84) == 0) {
                    // When returning from roaming, or when 0x100 is the only bit set (0x100 &
                    // ~0x100 = 0), no screen is opened and all current reasons are cleared.
                    if (!fromRoaming && (pauseReasons & ~0x100) != 0) {
                        // Bit 0x4 takes precedence over the others and hands off to the background
                        // check without opening the roaming screen.
                        if ((pauseReasons & 4) != 0) {
                            startBackgroundTask(true, false);
                            return;
                        }

                        Intent roamingIntent = new Intent(this, RoamingActivity.class);
                        roamingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);

                        // With bit 0x80, the stored preference decides: when true, the roaming
                        // title and message are set and the screen opens; when false, RESULT_OK is
                        // set and the screen opens with no custom text; when absent, it just
                        // opens.
                        if ((pauseReasons & 0x80) != 0) {

                            if (mPreferencesEndPoint.getSharedPreferences().contains("settings_pause_sync_backup_upon_roaming")) {
                                if (mPreferencesEndPoint.getBoolean("settings_pause_sync_backup_upon_roaming")) {

                                    if ((pauseReasons & 0x80) != 0) {
                                        roamingIntent.putExtra("CUSTOM_TITLE", getString(R.string.roaming_paused_title));
                                        roamingIntent.putExtra("CUSTOM_TEXT", getString(R.string.roaming_paused_message));
                                        startActivityForResult(roamingIntent, 49182);
                                        return;
                                    }
                                } else {
                                    setResult(RESULT_OK);
                                }
                            }
                        } else if ((pauseReasons & 0x200) != 0) {
                            roamingIntent.putExtra("CUSTOM_TITLE", getString(R.string.upload_paused_limit_title));
                            // The value from `getStatusCode()` is inserted as the argument of the
                            // limit message.
                            int roughAccuracy = statusUtils.getStatusCode();
                            roamingIntent.putExtra("CUSTOM_TEXT", getString(R.string.upload_paused_limit_message, roughAccuracy));
                        } else if ((pauseReasons & 0x800) != 0) {
                            roamingIntent.putExtra("CUSTOM_TITLE", getString(R.string.upload_paused_title));
                            roamingIntent.putExtra("CUSTOM_TEXT", getString(R.string.upload_paused_message));
                        }
                        startActivityForResult(roamingIntent, 49182);
                        return;
                    }
                    // Passing the whole current value clears every bit that was set.
                    uploadQueue.clearPauseReasons(pauseReasons);
                }
                // Also reached when bits outside the handled set are present, so the view is
                // redisplayed without any pause being cleared.
                statusUtils.onShow();
            }
        }
    }

    /**
     * Mirrors the upload handler with three differences: no preference check for 0x80, no 0x200
     * branch, and the message for 0x800 depends on the holder's selected flag.
     */
    private void handleDownloadRoaming(boolean fromRoaming) {
        if ((getActivity() != null) && (getActivity().findViewById(R.id.status_resume_button).getVisibility() == View.VISIBLE)) {
            DownloadQueue downloadQueue = mDownloadQueue;
            int pauseReasons = downloadQueue.getPauseReasons();
            if (pauseReasons != 0) {
                // Only pause reasons within the handled set are processed here
                if ((pauseReasons & ~0xb84) == 0) {
                    if (!fromRoaming && (pauseReasons & ~0x100) != 0) {
                        if ((pauseReasons & 4) != 0) {
                            startBackgroundTask(false, true);
                            return;
                        }

                        Intent roamingIntent = new Intent(this, RoamingActivity.class);
                        roamingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        if ((pauseReasons & 0x80) != 0) {
                            roamingIntent.putExtra("CUSTOM_TITLE", getString(R.string.roaming_paused_title));
                            roamingIntent.putExtra("CUSTOM_TEXT", getString(R.string.roaming_paused_message));
                        } else if ((pauseReasons & 0x800) != 0) {
                            roamingIntent.putExtra("CUSTOM_TITLE", getString(R.string.download_paused_title));
                            roamingIntent.putExtra("CUSTOM_TEXT", getString((mDownloadDescriptionItemHolder.getSelected() ? R.string.download_paused_selected_message
                                    : R.string.download_paused_message)));
                        }
                        startActivityForResult(roamingIntent, 49182);
                        return;
                    }
                    // Passes the whole current value to `removePauseReason`, which is given all
                    // the bits that were set.
                    downloadQueue.removePauseReason(pauseReasons);
                }
                statusUtils.onShow();
            }
        }
    }
}
