/*
 * Shared status-screen logic for uploads and downloads. Transfer callbacks record texts and a
 * percentage in the progressValues map, then post a numbered Runnable to the host's UI thread that
 * copies those values into the bound views. Views arrive one by one through the style, hide, clear
 * and show setters and the host through detachActivity; until a host is set, UI posts are skipped
 * while the map still updates. Remaining-time texts come from the queues' SessionTransferData via
 * formatDuration and formatTimeLeft, which both prefer formatTimeWithLimit when estimates are
 * enabled. Subclasses supply getCount.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.SessionTransferData;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.util.TextUtils;
import com.minonia.util.Log;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public abstract class UploadDownloadStatusActivityUtils implements TransferStatusActivityUtils {
    /**
     * Set by setTextById and returned by getPosition.
     */
    private int transferState;
    /**
     * Last SessionTransferData fetched by getSubtitle or getMessage; updateProgress reads it to
     * decide whether to keep a remaining-time text, so it reflects whichever queue was queried
     * last.
     */
    private SessionTransferData transferData;
    protected final Resources resources;
    ProgressBar progressBar;
    TextView progressTextView;
    TextView timeView;
    TextView remainingTimeView;
    TextView fileProgressView;

    final ApiConfigManager apiConfigManager;

    /**
     * Keys shared with the Runnables: "progress text" (percent string), "file content progress
     * value" (size or message), "remaining_time" and "progress value" (an Integer). Written on the
     * caller's thread and read on the UI thread; volatile covers only the field reference, not the
     * entries.
     */
    volatile HashMap<String, Object> progressValues = new HashMap();
    /**
     * Prepended to the size text in showProgress; set through setSubtitle.
     */
    private String titlePrefix = "";
    /**
     * Set true by setMessageWithFlag, false by showDialogById and showErrorById; isCancelled
     * returns it.
     */
    private boolean running = false;
    private final String identity = toString();
    private Bundle savedState = null;
    /**
     * Host set by detachActivity; the posting methods check it for null and post through its
     * runOnUiThread.
     */
    Activity activity;
    final UploadQueue uploadQueue;
    final DownloadQueue downloadQueue;
    final DownloadDescriptionItemHolder descriptionItemHolder;
    private final BaseActivityUtils baseUtils;
    TextView percentView = null;
    private final Log logger;
    private final Context context;
    /**
     * Stored by resolveMessage and returned by getResultCode; the progress Runnables write the
     * label into timeView only when it is nonzero.
     */
    protected int statusMode = 0;
    protected boolean stateFlag = false;

    private RelativeLayout containerLayout;
    Button actionButton;

    public UploadDownloadStatusActivityUtils(Log log, Context context, BaseActivityUtils utils, UploadQueue uploadQueue,
            DownloadQueue downloadQueue, ApiConfigManager apiConfigManager, Resources resources, DownloadDescriptionItemHolder descriptionItemHolder) {
        this.logger = log;
        this.context = context;
        this.baseUtils = utils;
        this.uploadQueue = uploadQueue;
        this.downloadQueue = downloadQueue;
        this.apiConfigManager = apiConfigManager;
        this.resources = resources;
        this.descriptionItemHolder = descriptionItemHolder;
    }

    /**
     * Writes only into progressValues: blank texts keep the previous entry and -1 keeps the
     * previous percentage. The first text lands under "file content progress value", the second
     * (the percent string) under "progress text". On error the remaining time is set or removed to
     * match the message; otherwise it is updated only while transferData reports a transfer in
     * progress and dropped when not.
     */
    private void updateProgress(final String progressTextMsg, final String progressValueMsg, final int newValue,
            final String remainingMessage, boolean isError) {
        if (progressTextMsg != null && progressTextMsg.trim().length() > 0) {
            this.progressValues.put("file content progress value", progressTextMsg);
        }
        if (progressValueMsg != null && progressValueMsg.trim().length() > 0) {
            this.progressValues.put("progress text", progressValueMsg);
        }
        if (isError) {
            if (remainingMessage == null || remainingMessage.trim().length() <= 0) {
                this.progressValues.remove("remaining_time");
            } else {
                this.progressValues.put("remaining_time", remainingMessage);
            }
        } else if (this.transferData != null && this.transferData.isInProgress()) {
            if (remainingMessage != null && remainingMessage.trim().length() > 0) {
                this.progressValues.put("remaining_time", remainingMessage);
            }
        } else {
            this.progressValues.remove("remaining_time");
        }
        if (newValue != -1) {
            this.progressValues.put("progress value", Integer.valueOf(newValue));
        }
    }

    /**
     * Suffix match, so any action ending in the suffix matches; false when either string is empty
     * by TextUtils.isEmpty, and a null intent throws.
     */
    public static boolean isActionMatch(String actionSuffix, Intent intent) {
        boolean matches = false;
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(actionSuffix)) {
            matches = action.endsWith(actionSuffix);
        }
        return matches;
    }

    /**
     * Computes a whole percentage and megabyte texts, then posts
     * UploadDownloadStatusActivityUtils$1. Example: 5,242,880 of 20,971,520 bytes gives 25, " 5 MB
     * " and "20 MB", so the text is titlePrefix + " 5 MB " + the size-of string + " 20 MB". A
     * total of 0 skips the update but still posts, so the views show the earlier values.
     */
    @Override
    public final void showProgress(long transferredBytes, long totalBytes, String remainingMessage) {
        if (this.context != null && totalBytes != 0) {
            int progress = (int) ((100 * transferredBytes) / totalBytes);
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            String transferredText = " " + decimalFormat.format(((double) transferredBytes) / 1048576.0d) + " MB ";
            String totalText = decimalFormat.format(((double) totalBytes) / 1048576.0d) + " MB";
            updateProgress(this.titlePrefix + transferredText + this.context.getString(R.string.transfer_size_of) + " " + totalText,
                    progress + "%", progress, remainingMessage, false);
        }
        if (this.activity != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$1(this));
        }
    }

    /**
     * The caller supplies percentage and message directly; the text is built by concatenation,
     * e.g. 40 gives "40%". Then UploadDownloadStatusActivityUtils$2 is posted.
     */
    @Override
    public final void showMessageById(int progress, String message, String remainingTime) {
        if (this.context != null) {
            updateProgress(message, progress + "%", progress, remainingTime, false);
        }
        if (this.activity != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$2(this));
        }
    }

    /**
     * Synchronized with showErrorById and the getters; clears running before posting
     * UploadDownloadStatusActivityUtils$3, which also reevaluates the action button and queue
     * status view.
     */
    @Override
    public final synchronized void showDialogById(int progress, String message, String remainingTime) {
        if (this.context != null) {
            updateProgress(message, progress + "%", progress, remainingTime, false);
        }
        if (this.activity != null) {
            this.running = false;
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$3(this));
        }
    }

    /**
     * Stores values even with no context and passes isError, so remaining_time follows the given
     * text whatever the transfer state, then posts UploadDownloadStatusActivityUtils$4.
     */
    @Override
    public final synchronized void showErrorById(int progress, String message, String remainingTime) {
        updateProgress(message, progress + "%", progress, remainingTime, true);
        if (this.activity != null) {
            this.running = false;
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$4(this));
        }
    }

    /**
     * Stores the message as the file progress text and posts UploadDownloadStatusActivityUtils$5;
     * running becomes true only when a host and fileProgressView are both bound, that is when the
     * post happens.
     */
    @Override
    public final void setMessageWithFlag(String message, boolean flag) {
        updateProgress(message, null, -1, null, false);
        if (this.activity != null && this.fileProgressView != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$5(this, message));
            this.running = true;
        }
    }

    /**
     * Same storage as setMessageWithFlag, but posts UploadDownloadStatusActivityUtils$6, which
     * top-aligns the text and makes the view visible; running is left as is.
     */
    @Override
    public final void setMessage(String message) {
        updateProgress(message, null, -1, null, false);
        if (this.activity != null && this.fileProgressView != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$6(this, message));
        }
    }

    /**
     * Finishes the given host only when baseUtils asks to finish on completion and no timeView is
     * bound; the progress Runnables call it once the percentage reaches 100.
     */
    @Override
    public final void attachActivity(Activity hostActivity) {
        if (this.baseUtils != null && this.baseUtils.shouldFinishOnComplete() && this.timeView == null) {
            hostActivity.finish();
        }
    }

    @Override
    public final boolean isActive() {
        return this.activity != null;
    }

    /**
     * Finishes the bound host but keeps the field set, so isActive still returns true afterwards.
     */
    @Override
    public final void reset() {
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    @Override
    public final Button getButton() {
        return this.actionButton;
    }

    /**
     * Posts UploadDownloadStatusActivityUtils$7 with both texts; no host means nothing happens.
     */
    @Override
    public final void setTitleText(final CharSequence charSequence, final String subtitle) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$7(this, charSequence, subtitle));
        }
    }

    /**
     * Posts UploadDownloadStatusActivityUtils$9 only while the action button is not GONE, so calls
     * after it is hidden do nothing.
     */
    @Override
    public final void setVisible(boolean toggle) {
        if (this.actionButton != null && this.actionButton.getVisibility() != View.GONE
                && this.activity != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$9(this));
        }
    }

    /** The string resource of this transfer kind's status text. */
    public abstract int getCount();

    /**
     * Posts UploadDownloadStatusActivityUtils$11, which writes the threshold percentage text into
     * the percent view.
     */
    @Override
    public final void hideProgress() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$11(this));
        }
    }

    /**
     * Mode and flag are stored before getLabel runs, so an implementation reading statusMode or
     * stateFlag sees the new values; mode 0 also posts UploadDownloadStatusActivityUtils$10 to
     * clear the percent view.
     */
    @Override
    public final String resolveMessage(int mode, boolean flag) {
        this.statusMode = mode;
        this.stateFlag = flag;
        String label = getLabel();
        if (this.statusMode == 0) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$10(this));
            }
        }
        return label;
    }

    /**
     * Transfer size limit divided by 1024 and rounded, e.g. 1,536 gives 1.5, which rounds to 2.
     */
    @Override
    public final int getStatusCode() {
        return Math.round(this.apiConfigManager.getTransferSizeLimit() / 1024.0f);
    }

    /**
     * The queue status view is shown only while the action button is visible; a hidden or missing
     * button always hides it.
     */
    @Override
    public final void refresh() {
        int visibility = View.VISIBLE;
        if (this.activity != null) {
            if (this.actionButton != null && this.actionButton.getVisibility() == View.VISIBLE) {
                int queueState;
                // Upload-status intents read uploadQueue.getStateFlags, any other action
                // downloadQueue.getPauseReasons. Example: state 0x4 shows the view, 0x1 or 0 hides
                // it.
                if (isActionMatch(".intent.action.UPLOAD_STATUS",
                        this.activity.getIntent())) {
                    queueState = this.uploadQueue.getStateFlags();
                } else {
                    queueState = this.downloadQueue.getPauseReasons();
                }
                // Hidden unless the queue reports a state made only of the bits in 0xb84
                if (queueState == 0 || (queueState & ~0xb84) != 0) {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            View statusView = this.activity.findViewById(R.id.queue_status_view);
            if (statusView != null) {
                statusView.setVisibility(visibility);
            }
        }
    }

    /**
     * Hides queue_status_view unconditionally; a later refresh may show it again.
     */
    @Override
    public final void onShow() {
        if (this.activity != null) {
            View statusView = this.activity.findViewById(R.id.queue_status_view);
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Negative input gives null. Below an hour it formats minutes and seconds, below a day hours
     * and minutes, then days, hours and minutes; at 31,536,000,000 or more it returns null. A
     * non-empty text from formatTimeWithLimit always wins. Example with estimates off: 3,725 s
     * gives 1 hour and 2 minutes.
     */
    private String formatDuration(long seconds) {
        String text = null;
        if (seconds < 0) {
            return text;
        }
        if (seconds < 3600) {
            text = formatTimeWithLimit(seconds, 3600);
            return !TextUtils.isEmpty(text) ? text : String.format(this.context
                    .getString(R.string.time_minutes_seconds), new Object[]{String.valueOf(seconds / 60), String.valueOf(seconds % 60)});
        }
        if (seconds < 86400) {
            String limited = formatTimeWithLimit(seconds, 86400);
            return !TextUtils.isEmpty(limited) ? limited : String.format(this.context
                    .getString(R.string.time_hours_minutes), new Object[]{String.valueOf(seconds / 3600), String.valueOf((seconds % 3600) / 60)});
        } else if (seconds >= 31536000000L) {
            return null;
        } else {
            // Example: 90,061 s gives 1 day, 1 hour and 1 minute.
            int days = (int) (seconds / 86400);
            int hours = (int) ((seconds % 86400) / 3600);
            int minutes = (int) (((seconds % 86400) % 3600) / 60);
            String limited = formatTimeWithLimit(seconds, 31536000000L);
            return !TextUtils.isEmpty(limited) ? limited : String.format(this.context.getString(R.string.time_days_hours_minutes), new Object[]{String.valueOf(days), String.valueOf(hours), String.valueOf(minutes)});
        }
    }

    /**
     * Returns null when show_time_estimation is false, so callers fall back to their own formats.
     * Otherwise a value above the parsed limit gives the exceeded text, but only when that limit
     * is below upperBound; else whole minutes, rounded up when the seconds part is 30 or more or
     * the value is under a minute. Examples: 89 s gives 1, 90 s gives 2, 20 s and 0 s give 1.
     */
    private String formatTimeWithLimit(long value, long upperBound) {
        String remainMessage = null;
        long limit = 31536000000L;
        String limitText = this.context.getString(R.string.time_estimation_limit);
        boolean showTimeEstimation = this.context.getResources().getBoolean(R.bool.show_time_estimation);
        if (!android.text.TextUtils.isEmpty(limitText)) {
            try {
                limit = Long.parseLong(limitText);
            } catch (NumberFormatException e) {
                // keep the default limit
            }
        }
        if (showTimeEstimation) {
            if (limit < upperBound && value > limit) {
                remainMessage = this.context.getString(R.string.time_estimation_exceeded);
            } else if (value % 60 >= 30 || value < 60) {
                remainMessage = String.format(this.context.getString(R.string.time_estimation_minutes), new Object[]{Long.valueOf((value / 60) + 1)});
            } else {
                remainMessage = String.format(this.context.getString(R.string.time_estimation_minutes), new Object[]{String.valueOf(value / 60)});
            }
        }
        return remainMessage;
    }

    /**
     * Picks the largest unit that fits and rounds to the nearest: seconds under a minute, minutes
     * under an hour (150 s gives 3, 149 s gives 2), hours under a day (5,400 s gives 2), otherwise
     * days; negative input and 31,536,000,000 or more give null.
     */
    @Override
    public final String formatTimeLeft(long seconds) {
        String text = null;
        if (seconds < 0) {
            return text;
        }
        if (seconds < 60) {
            text = formatTimeWithLimit(seconds, 60);
            return !TextUtils.isEmpty(text) ? text : String.format(this.context.getString(R.string.time_left_seconds), new Object[]{String.valueOf(seconds)});
        } else if (seconds < 3600) {
            text = formatTimeWithLimit(seconds, 3600);
            return !TextUtils.isEmpty(text) ? text : String.format(this.context.getString(R.string.time_left_minutes), new Object[]{seconds % 60 < 30 ? String.valueOf(seconds / 60) : Long.valueOf((seconds / 60) + 1)});
        } else if (seconds < 86400) {
            text = formatTimeWithLimit(seconds, 86400);
            return !TextUtils.isEmpty(text) ? text : String.format(this.context.getString(R.string.time_left_hours), new Object[]{seconds % 3600 < 1800 ? String.valueOf(seconds / 3600) : Long.valueOf((seconds / 3600) + 1)});
        } else if (seconds >= 31536000000L) {
            return null;
        } else {
            int days = (int) (seconds / 86400);
            // round to the nearest day
            if (seconds % 86400 >= 43200) {
                days++;
            }
            text = formatTimeWithLimit(seconds, 31536000000L);
            return !TextUtils.isEmpty(text) ? text : String.format(this.context.getString(R.string.time_left_days), new Object[]{String.valueOf(days)});
        }
    }

    /**
     * Does what UploadDownloadStatusActivityUtils$9 does, but directly on the calling thread and
     * without onShow; INVISIBLE keeps the remaining-time view's layout space.
     */
    @Override
    public final void onHide() {
        if (this.activity != null) {
            if (this.actionButton != null) {
                this.actionButton.setVisibility(View.GONE);
            }
            if (this.remainingTimeView != null) {
                this.remainingTimeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the action button directly on the calling thread; set=true first refreshes the
     * remaining-time text from progressValues, and the view becomes visible only when
     * show_remaining_time is true.
     */
    @Override
    public final void setEnabled(boolean set) {
        if (this.activity != null) {
            if (this.actionButton != null) {
                this.actionButton.setVisibility(View.VISIBLE);
            }
            if (this.remainingTimeView != null) {
                if (set) {
                    this.remainingTimeView.setText((CharSequence) this.progressValues.get("remaining_time"));
                }
                if (this.activity.getResources().getBoolean(R.bool.show_remaining_time)) {
                    this.remainingTimeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty list gives ""; a single-item queue gives the last path segment of the first item's
     * transcoded path ("a/b/c.mp4" gives "c.mp4", a path without '/' is returned whole); otherwise
     * the completed count plus the files label.
     */
    @Override
    public final synchronized String getTitle() {
        String title;
        List<DescriptionItem> items = this.uploadQueue.getDescriptionItems();
        if (items.isEmpty()) {
            title = "";
        } else if (this.uploadQueue.isSingleItem() && !items.isEmpty()) {
            String transcodedPath = items.get(0).getTranscodedPath();
            title = transcodedPath != null ? transcodedPath.substring(transcodedPath.lastIndexOf("/") + 1) : "";
        } else {
            title = String.valueOf(this.uploadQueue.getCompletedCount()) + " " + this.context.getString(R.string.files_label);
        }
        return title;
    }

    /**
     * Replaces transferData with the upload queue's data, which also changes how later
     * updateProgress calls treat remaining time.
     */
    @Override
    public final synchronized String getSubtitle() {
        String formattedDuration;
        this.transferData = this.uploadQueue.getSessionTransferData();
        if (this.transferData == null || !this.transferData.hasRemainingTime()) {
            formattedDuration = null;
        } else {
            formattedDuration = formatDuration(this.transferData.getRemainingTime());
        }
        return formattedDuration;
    }

    /**
     * Same as getSubtitle but for the download queue, and it likewise replaces transferData.
     */
    @Override
    public final synchronized String getMessage() {
        String formattedDuration;
        this.transferData = this.downloadQueue.getSessionTransferData();
        if (this.transferData == null || !this.transferData.hasRemainingTime()) {
            formattedDuration = null;
        } else {
            formattedDuration = formatDuration(this.transferData.getRemainingTime());
        }
        return formattedDuration;
    }

    /**
     * Like getTitle, but the multi-item text counts files still pending, total minus completed,
     * e.g. 10 and 3 give 7.
     */
    @Override
    public final synchronized String getDetail() {
        String detail;
        List<DescriptionItem> items = this.uploadQueue.getDescriptionItems();
        if (items.isEmpty()) {
            detail = "";
        } else if (this.uploadQueue.isSingleItem() && !items.isEmpty()) {
            String transcodedPath = items.get(0).getTranscodedPath();
            detail = transcodedPath != null ? transcodedPath.substring(transcodedPath.lastIndexOf("/") + 1) : "";
        } else {
            detail = String.valueOf(this.uploadQueue.getTotalCount() - this.uploadQueue.getCompletedCount()) + " " + this.context.getString(R.string.files_label);
        }
        return detail;
    }

    /**
     * Only stores the bundle; getExtras hands it back.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        this.savedState = bundle;
    }

    /**
     * Binds the host; passing null makes the posting methods skip their work.
     */
    @Override
    public final void detachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * These setters only store a view: styleTextView feeds timeView, hideTextView
     * progressTextView, clearTextView fileProgressView and showTextView remainingTimeView.
     */
    @Override
    public final void styleTextView(TextView textView) {
        this.timeView = textView;
    }

    @Override
    public final void hideTextView(TextView textView) {
        this.progressTextView = textView;
    }

    @Override
    public final void clearTextView(TextView textView) {
        this.fileProgressView = textView;
    }

    @Override
    public final void styleProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void showTextView(TextView textView) {
        this.remainingTimeView = textView;
    }

    /**
     * The int is applied as a visibility to remainingTimeView through
     * UploadDownloadStatusActivityUtils$12 on the UI thread.
     */
    @Override
    public final void setIconResource(final int visibility) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new UploadDownloadStatusActivityUtils$12(this, visibility));
        }
    }

    @Override
    public final void styleLayout(RelativeLayout relativeLayout) {
        this.containerLayout = relativeLayout;
    }

    @Override
    public final View getRootView() {
        return this.containerLayout;
    }

    /**
     * This button is the one the Runnables show and hide.
     */
    @Override
    public final void styleButton(Button button) {
        this.actionButton = button;
    }

    @Override
    public final void emphasizeTextView(TextView textView) {
        this.percentView = textView;
    }

    /** These utils never start a screen for a result; -1 is Android's "no request code". */
    @Override
    public final int getRequestCode() {
        return -1;
    }

    /**
     * The mode last passed to resolveMessage, 0 until then.
     */
    @Override
    public final int getResultCode() {
        return this.statusMode;
    }

    @Override
    public final Bundle getExtras() {
        return this.savedState;
    }

    @Override
    public final TextView getPrimaryText() {
        return this.fileProgressView;
    }

    @Override
    public final TextView getSecondaryText() {
        return this.timeView;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    @Override
    public final TextView getCounterText() {
        return this.progressTextView;
    }

    /**
     * Returns the live map, so callers see and can change what the Runnables display.
     */
    @Override
    public final HashMap<String, Object> getParams() {
        return this.progressValues;
    }

    @Override
    public final void setTextById(int id) {
        this.transferState = id;
    }

    /**
     * Stores the prefix used in showProgress's size text; no view is touched.
     */
    @Override
    public final void setSubtitle(String subtitle) {
        this.titlePrefix = subtitle;
    }

    @Override
    public final int getPosition() {
        return this.transferState;
    }

    /**
     * Returns running; setMessageWithFlag, showDialogById and showErrorById change it.
     */
    @Override
    public final boolean isCancelled() {
        return this.running;
    }

    @Override
    public final Activity getHostActivity() {
        return this.activity;
    }

    /**
     * Delegates to the holder's selected state.
     */
    public final boolean hasDescription() {
        return this.descriptionItemHolder.getSelected();
    }
}
