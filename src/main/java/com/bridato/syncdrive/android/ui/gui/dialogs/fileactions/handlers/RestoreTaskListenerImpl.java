/*
 * Turns restore callbacks into one ongoing notification and tracks whether a restore still counts
 * as running. onRestoreTypeStarted records the current type and the full type list and clears
 * ready. onProgress then drives updateProgress, which picks the message or the call-log counters
 * and builds the percentage, title and status line. onCompleted, onFailed and onStarted set ready
 * again and either finish or cancel the notification. All this state lives in fields of one
 * singleton, so each new restore overwrites the previous type list and counts.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class RestoreTaskListenerImpl implements Constants, RestoreTask.RestoreTaskListener {

    private final Context context;
    /**
     * Created and prepared once in the constructor, then reused for every restore.
     */
    private final MmNotificationHandler notificationHandler;
    private final InstrumentationManager instrumentationManager;
    private final TransferStatusActivityUtils transferStatusActivityUtils;
    private final Log log;

    private List<RestoreTask.RestoreType> restoreTypes;
    private RestoreTask.RestoreType restoreType;
    /**
     * These hold the last positive totals seen by updateProgress, and onCompleted replays them to
     * show the final count.
     */
    private int messageCount;
    private int callLogCount;
    /**
     * ready is false from onRestoreTypeStarted until onStarted, onCompleted or onFailed sets it
     * again. cancelled is set by setRestoreRunning and cleared by those same callbacks. Both are
     * volatile, so reads on other threads see the latest write.
     */
    private volatile boolean ready = true;
    private volatile boolean cancelled = false;

    @Inject
    public RestoreTaskListenerImpl(Log log, Context context, MmNotificationHandlerFactory notificationHandlerFactory,
                                   @Named("download") TransferStatusActivityUtils transferStatusActivityUtils,
                                   InstrumentationManager instrumentationManager) {
        this.log = log;
        // prepare runs before any callback can reach the handler, since every callback here may
        // update or cancel its notification.
        notificationHandler = notificationHandlerFactory.create();
        notificationHandler.prepare();
        this.context = context;
        this.transferStatusActivityUtils = transferStatusActivityUtils;
        this.instrumentationManager = instrumentationManager;
    }

    @Override
    public final void onStarted() {
        // Resets both flags, cancels the ongoing notification and resets the transfer-status
        // state. It then opens WarningActivity with the restore-cancelled title and head string
        // ids.
        instrumentationManager.trackAction("RestoreCancelled");
        ready = true;
        cancelled = false;
        notificationHandler.cancelNotification();
        transferStatusActivityUtils.reset();
        Bundle args = new Bundle();
        args.putInt("TITLE", R.string.restore_cancelled_title);
        args.putInt("HEAD", R.string.restore_cancelled_head);
        Intent intent = new Intent(context, WarningActivity.class);
        intent.putExtras(args);
        // NEW_TASK is required because the injected context is not necessarily an Activity.
        // SINGLE_TOP together with CLEAR_TOP brings back an existing WarningActivity instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public final void onCompleted() {
        // Setting ready before the branch means isRestoreRunning now depends only on cancelled and
        // the type list.
        ready = true;
        if (cancelled) {
            onStarted();
        } else {
            cancelled = false;
            // A null or empty type list counts as success at once. Otherwise the last total is
            // replayed as fully done with correctArr false: 10 messages show 10 of 10 at 100%, not
            // the 9 that onProgress would cap them to.
            if (restoreTypes == null || restoreTypes.size() == 0) {
                instrumentationManager.trackValue("r", "RestoreCompleted", "succeeded");
                notificationHandler.showFinished(context.getString(R.string.restore_succeeded), null);
            } else {
                // Only MSG and CALLLOGS are replayed; any other current type leaves the
                // notification as it was.
                if (restoreType == RestoreTask.RestoreType.MSG) {
                    updateProgress(0, messageCount, 0, messageCount, false);
                } else if (restoreType == RestoreTask.RestoreType.CALLLOGS) {
                    updateProgress(callLogCount, 0, callLogCount, 0, false);
                }
            }
        }
    }

    @Override
    public final void onFailed() {
        instrumentationManager.trackValue("r", "RestoreCompleted", "failed");
        ready = true;
        cancelled = false;
        // The notice names the step that failed: messages, or call logs.
        notificationHandler.showFinished(context.getString(R.string.restore_failed), context.getString(
                restoreType == RestoreTask.RestoreType.CALLLOGS ? R.string.restore_status_call_logs : R.string.restore_status_messages));
    }

    @Override
    public final void onProgress(int callLogProgress, int messageProgress, int callLogTotal, int messageTotal) {
        updateProgress(callLogProgress, messageProgress, callLogTotal, messageTotal, true);
    }

    private void updateProgress(int callLogProgress, int messageProgress, int callLogTotal, int messageTotal, boolean correctArr) {
        // Does nothing unless isRestoreRunning is true.
        if (isRestoreRunning()) {
            int percentage = 0;
            String title = null;
            String secondMessage = null;
            // Messages take precedence when both totals are positive. Call logs are used only when
            // messageTotal is zero or less, and when neither total is positive nothing is shown.
            if (messageTotal > 0) {
                messageCount = messageTotal;
                // With correctArr set, a count that reaches or passes the total is held one below
                // it, so live progress never shows completion. Example: 10 of 10 becomes 9, giving
                // (int)(9 / 10.0 * 100) = 90. The cast truncates, so 2 of 3 shows 66.
                secondMessage = String.valueOf(correctArr && messageProgress >= messageTotal ? messageTotal - 1 : messageProgress);
                percentage = (int) (((double) Integer.valueOf(secondMessage)) / messageTotal * 100);
                title = context.getString(R.string.restore_messages_progress, secondMessage, String.valueOf(messageTotal));
                notificationHandler.updateProgress(percentage, title, getStatusMessage());
            } else if (callLogTotal > 0) {
                callLogCount = callLogTotal;
                secondMessage = String.valueOf(correctArr && callLogProgress >= callLogTotal ? callLogTotal - 1 : callLogProgress);
                percentage = (int) (((double) Integer.valueOf(secondMessage)) / callLogTotal * 100);
                title = context.getString(R.string.restore_call_logs_progress, secondMessage, String.valueOf(callLogTotal));
                notificationHandler.updateProgress(percentage, title, getStatusMessage());
            }
        }
    }

    /**
     * Returns null when cancelled, when no list was recorded, for a lone MSG entry, or for any
     * list size other than one or two.
     */
    private String getStatusMessage() {
        String settingsStatus = null;
        if (!cancelled && restoreTypes != null) {
            if (restoreTypes.size() == 1) {
                if (restoreTypes.get(0) == RestoreTask.RestoreType.CALLLOGS) {
                    settingsStatus = context.getString(R.string.restore_status_call_logs);
                } else if (restoreTypes.get(0) == RestoreTask.RestoreType.MEDIA) {
                    settingsStatus = context.getString(R.string.restore_status_media);
                }
            } else if (restoreTypes.size() == 2) {
                settingsStatus = context.getString(R.string.restore_status_multiple);
            }
        }
        return settingsStatus;
    }

    @Override
    public final void onRestoreTypeStarted(RestoreTask.RestoreType restoreType, List<RestoreTask.RestoreType> restoreTypes) {
        this.restoreType = restoreType;
        this.restoreTypes = restoreTypes;
        ready = false;
    }

    @Override
    public final boolean isRestoreRunning() {
        // Counts as running when not cancelled and either the type list is non-empty and not just
        // [MEDIA], or ready is false. Example: with [MEDIA] the result follows ready alone, true
        // after onRestoreTypeStarted and false after onCompleted.
        return !cancelled && ((restoreTypes != null && !restoreTypes.isEmpty() && !(restoreTypes.size() == 1 && restoreTypes
                .get(0) == RestoreTask.RestoreType.MEDIA)) || !ready);
    }

    @Override
    public final void setRestoreRunning(boolean bool) {
        // Marks the current restore as cancelled, whatever the argument.
        cancelled = true;
    }


}
