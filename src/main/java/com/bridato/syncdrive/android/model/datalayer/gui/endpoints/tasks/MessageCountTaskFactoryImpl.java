/*
 * Builds background tasks that ask the MMCountHandler for MessagesCounts and report them to a GUI
 * callback. A RuntimeException from the handler is kept in the task and reported as the error, and
 * a null result is turned into an IllegalStateException, so onSuccess only ever sees non-null
 * counts.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.sync.mm.MMCountHandler;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Makes tasks that read the message and call counts through the count handler (which fetches
 * them from the server when its copy is stale) and hand them to the callback.
 */
public class MessageCountTaskFactoryImpl implements MessageCountTaskFactory {

    private final Log log;
    private final MMCountHandler countHandler;

    @Inject
    public MessageCountTaskFactoryImpl(Log log, MMCountHandler countHandler) {
        this.log = log;
        this.countHandler = countHandler;
    }

    @Override
    public AsyncTask<Object, Void, MessagesCounts> create(final GuiCallback<MessagesCounts> callback) {
        return new AsyncTask<Object, Void, MessagesCounts>(log) {
            private Exception error;

            @Override
            protected MessagesCounts doInBackground(Object... params) {
                try {
                    return countHandler.getMessagesCounts();
                } catch (RuntimeException e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(MessagesCounts counts) {
                // A missing or cancelled callback gets nothing, not even the error.
                if (callback == null || callback.isCancelled()) {
                    return;
                }
                // Both cases go to onError: a thrown exception is passed on as it is, while a null
                // result becomes an IllegalStateException with the message "no counts".
                if (error != null || counts == null) {
                    callback.onError(error != null ? error : new IllegalStateException("no counts"));
                } else {
                    callback.onSuccess(counts);
                }
            }
        };
    }
}
