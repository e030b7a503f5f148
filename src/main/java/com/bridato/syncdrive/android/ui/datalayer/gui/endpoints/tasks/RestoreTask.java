/*
 * Runs a restore of SMS/MMS, call logs and media on a background thread, in that fixed order,
 * under a partial wake lock. performRestore builds the list of selected stages and tells the
 * listener as each stage starts, passing the stages still to come. Messages and call logs run
 * synchronously through FutureTasks from MessageManager, and a failed stage ends the run with
 * false. Media items are then handed to DownloadHelper with the shared item holder left selected.
 * cancel, which may come from another thread, uses the volatile future fields and cancelRequested
 * flag to stop the running or next stage.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.os.PowerManager;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.messages.MessageManager$MessageRestoreListener;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.application.DefaultMessagingAppUtils;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class RestoreTask extends AsyncTask
		implements Constants, MessageLooperThread.RestoreActionListener {

    /**
     * A random token made once per task and passed to both startRestore calls, so both stages of
     * one run share it.
     */
    private final String requestToken = UUID.randomUUID().toString();
    private final Context context;
    private final DefaultMessagingAppUtils messagingAppUtils;
	private final MessageManager messageManager;
	private final SyncUtils syncUtils;
	private final DownloadHelper downloadHelper;
	private final PowerManager.WakeLock wakeLock;
	private final DownloadDescriptionItemHolder descriptionItemHolder;
	private final MessageLooperThread looperThread;
	private final RestoreTaskListener listener;
	private final MessagesCounts messagesCounts;
	private final boolean includeMessages;
	private final boolean includeCallLogs;
	private final boolean wifiOnly;
	private final List<DescriptionItem> descriptionItems;
	/**
	 * Assigned when a stage starts and set back to null once its result is read, so cancel only
	 * touches a future still in flight; volatile so a cancel on another thread sees the current
	 * value.
	 */
	volatile FutureTask<Boolean> smsMmsFuture;
	volatile FutureTask<Boolean> callLogFuture;
	/**
	 * Covers the gap before a future is assigned: a stage created after cancel cancels its own
	 * future at once instead of running it.
	 */
	private volatile boolean cancelRequested;

	@Inject
	public RestoreTask(Context context, Log log,
                       DefaultMessagingAppUtils messagingAppUtils, MessageManager messageManager,
					   DownloadHelper downloadHelper, SyncUtils syncUtils,
					   PowerManager powerManager, DownloadDescriptionItemHolder descriptionItemHolder,
					   MessageLooperThread looperThread, final RestoreTaskListener listener,
					   MessagesCounts messagesCounts, boolean includeMessages,
					   boolean includeCallLogs, List<DescriptionItem> descriptionItems,
					   boolean wifiOnly) {
		super(log);
		this.context = context;
        this.messagingAppUtils = messagingAppUtils;
		this.messageManager = messageManager;
		this.syncUtils = syncUtils;
		this.downloadHelper = downloadHelper;
		this.descriptionItemHolder = descriptionItemHolder;
		this.looperThread = looperThread;
		this.listener = listener;
		this.messagesCounts = messagesCounts;
		this.includeMessages = includeMessages;
		this.includeCallLogs = includeCallLogs;
		this.descriptionItems = descriptionItems;
		this.wifiOnly = wifiOnly;
		// A partial wake lock keeps the CPU running with the screen off; it is only created here
		// and is acquired and released around performRestore.
		this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RESTORE");
	}

	@Override
	protected Object doInBackground(Object[] params) {
        // params are ignored; the task's result is the Boolean from performRestore.
        return performRestore();
    }

	@Override
	protected void onProgressUpdate(Object[] values) {
		super.onProgressUpdate((Integer[])values);
	}

	@Override
	protected void onPostExecute(Object result) {

	}

	private Boolean performRestore() {
		try {
			// Acquired first so the device stays awake for the whole restore; the finally block
			// releases it on every exit, including early returns and caught throwables.
			syncUtils.acquireWakeLock(wakeLock, "RestoreTask");
            descriptionItemHolder.setSelected(true);
            boolean restoreSuccessful;
            looperThread.addRestoreActionListener(this);

            // Lists every selected stage up front; each stage removes itself before it starts.
            // Example: messages and media selected gives [MSG, MEDIA], and at the message stage
            // the listener gets MSG with [MEDIA].
            List<RestoreType> selectedRestoreTypes = new ArrayList<RestoreType>();

            if (includeMessages) {
                selectedRestoreTypes.add(RestoreType.MSG);
            }
            if (includeCallLogs) {
                selectedRestoreTypes.add(RestoreType.CALLLOGS);
            }
            if (descriptionItems != null && !descriptionItems.isEmpty()) {
                selectedRestoreTypes.add(RestoreType.MEDIA);
			}

			// A false result from messages skips call logs and media, and returns false after
			// detaching from the looper thread and unselecting the holder.
			if (includeMessages) {
                selectedRestoreTypes.remove(RestoreType.MSG);
				listener.onRestoreTypeStarted(RestoreType.MSG, selectedRestoreTypes);
				restoreSuccessful = restoreMessages();
                if (!restoreSuccessful) {
                    looperThread.removeRestoreActionListener(this);
                    descriptionItemHolder.setSelected(false);
                    return false;
                }
			}
			if (includeCallLogs) {
                selectedRestoreTypes.remove(RestoreType.CALLLOGS);
				listener.onRestoreTypeStarted(RestoreType.CALLLOGS, selectedRestoreTypes);
				restoreSuccessful = restoreCallLogs();
                if (!restoreSuccessful) {
                    looperThread.removeRestoreActionListener(this);
                    descriptionItemHolder.setSelected(false);
                    return false;
                }
			}
            looperThread.removeRestoreActionListener(this);
			// Media is the last stage, so the remaining-types list is emptied; the holder gets the
			// listener and stays selected, and the finally block below leaves it selected when
			// items exist.
			if (descriptionItems != null && !descriptionItems.isEmpty()) {
                selectedRestoreTypes.clear();
                descriptionItemHolder.setRestoreListener(listener);
                descriptionItemHolder.setSelected(true);
				downloadHelper.downloadItems(descriptionItems, true, wifiOnly);
			}
        } catch (Throwable throwable) {
            looperThread.removeRestoreActionListener(this);
            descriptionItemHolder.setSelected(false);
            return false;
		}
		finally {
			syncUtils.releaseWakeLock(wakeLock, "RestoreTask");
            // A pending media download keeps the holder selected
            if (descriptionItems == null || descriptionItems.isEmpty()) {
                descriptionItemHolder.setSelected(false);
            }
		}
		// Reached when every selected stage succeeded; with nothing selected the task only takes
		// and releases the wake lock and returns true.
		return true;
	}

	/**
	 * Restores SMS and MMS in one call. The fifth argument carries the call count in the call-log
	 * stage, so it is zero here, and the sixth gets the SMS plus MMS total: 120 SMS and 30 MMS
	 * gives 150.
	 */
	private boolean restoreMessages() {
        List<MessageType> types = new ArrayList<MessageType>();
        types.add(MessageType.SMS);
        types.add(MessageType.MMS);
		smsMmsFuture = messageManager.startRestore(listener, !wifiOnly, types, requestToken, 0,
                messagesCounts.getSmsCount() + messagesCounts.getMmsCount());
        // cancel could not reach a future that was not yet assigned, so it is cancelled here. run
        // then does nothing and get throws CancellationException directly, which is not caught
        // below and reaches performRestore's catch, giving false.
        if (cancelRequested) {
            smsMmsFuture.cancel(false);
        }
        try {
            // run executes the restore on this background thread; the future is never given to an
            // executor, so get returns as soon as run finishes.
            smsMmsFuture.run();
            boolean smsMmsRestored = smsMmsFuture.get();
            smsMmsFuture = null;

            return smsMmsRestored;
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            // Only a cause that is a CancellationException gives a plain false; any other cause is
            // rethrown unchecked and ends the run through performRestore's catch.
            if (!(e.getCause() instanceof CancellationException)) {
                throw new RuntimeException(e.getCause());
            }
            return false;
        } finally {
            // Called on every exit from the message stage, including exceptions, so it runs even
            // when the restore fails or is cancelled.
            messagingAppUtils.enableAsDefaultSmsApp();
        }
	}

    /**
     * Same pattern as restoreMessages for the CALL type, with the call count in the fifth argument
     * and zero in the sixth, but with no finally step. A wrapped cancellation leaves callsRestored
     * false.
     */
    private boolean restoreCallLogs() {
        List<MessageType> types = new ArrayList<MessageType>();
		types.add(MessageType.CALL);
        boolean callsRestored = false;
		callLogFuture = messageManager.startRestore(listener, !wifiOnly, types, requestToken,
				messagesCounts.getCallsCount(), 0);
        if (cancelRequested) {
            callLogFuture.cancel(false);
        }
        try {
            callLogFuture.run();
            callsRestored = callLogFuture.get();
            callLogFuture = null;
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            if (!(e.getCause() instanceof CancellationException)) {
                throw new RuntimeException(e.getCause());
            }
        }
        return callsRestored;

	}

	@Override
	public final void cancel() {
		cancelRequested = true;
		try {
			if (null != smsMmsFuture && !smsMmsFuture.isDone()) {
				smsMmsFuture.cancel(true);
            }
            if (null != callLogFuture && !callLogFuture.isDone()) {
                callLogFuture.cancel(true);
            }
        }
        finally {
            // Runs even if cancelling a future throws; it clears the listener's running state and
            // unselects the holder, including a holder a pending media download had left selected.
            listener.setRestoreRunning(false);
            descriptionItemHolder.setSelected(false);
		}
	}

    @Override
    public final void release() {
        descriptionItemHolder.setSelected(false);
    }

    /** What a restore brings back. */
    public enum RestoreType {
        MSG, CALLLOGS, MEDIA
    }

    /**
     * Extends the message restore listener with stage-start notices and a running flag that cancel
     * resets.
     */
    public interface RestoreTaskListener extends MessageManager$MessageRestoreListener {

		boolean isRestoreRunning();

        void onRestoreTypeStarted(RestoreType restoreType, final List<RestoreType> types);

        void setRestoreRunning(boolean isRestoring);
	}

}
