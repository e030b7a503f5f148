/*
 * Reads message counts from the MMCountHandler in the background and folds them into an
 * MMCountData holding two ints, which is then passed to the callback's onSuccess. SMS and MMS
 * counts are summed into messagesCount, and the call count goes to callLogsCount.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.sync.mm.MMCountHandler;
import com.minonia.android.messages.MessageManager;
import com.minonia.util.Log;

/**
 * Counts the messages (SMS and MMS) and call logs backed up, in the background, and hands the
 * counts to the callback.
 */
public class MMCountTask extends AsyncTask<Void, Void, MMCountTask.MMCountData> {

    /** The backed-up messages and call logs. */
    public static class MMCountData {
        public int messagesCount;
        public int callLogsCount;
    }

    private final MessageManager messageManager;
    private final MMCountHandler countHandler;
    private final GuiCallback callback;

    public MMCountTask(Log log, MessageManager messageManager, MMCountHandler countHandler, GuiCallback callback) {
        super(log);
        this.messageManager = messageManager;
        this.countHandler = countHandler;
        this.callback = callback;
    }

    @Override
    protected MMCountData doInBackground(Void... params) {
        MMCountData data = new MMCountData();
        MessagesCounts counts = countHandler.getMessagesCounts();
        // When the handler returns no counts, both fields stay 0, so the callback still gets a
        // result rather than an error.
        if (counts != null) {
            // value() treats a null count as 0, so 5 SMS with a null MMS count give a
            // messagesCount of 5.
            data.messagesCount = value(counts.getSmsCount()) + value(counts.getMmsCount());
            data.callLogsCount = value(counts.getCallsCount());
        }
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(MMCountData data) {
        // Nothing is delivered to a missing or cancelled callback.
        if (callback != null && !callback.isCancelled()) {
            callback.onSuccess(data);
        }
    }

    /**
     * Unboxes a count, mapping null to 0.
     */
    private static int value(Integer count) {
        return count == null ? 0 : count;
    }
}
