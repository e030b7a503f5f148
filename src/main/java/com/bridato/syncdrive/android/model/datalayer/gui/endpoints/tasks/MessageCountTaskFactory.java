package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;

/**
 * Makes the tasks that fetch the counts of the messages and calls backed up.
 */
public interface MessageCountTaskFactory {

    /** The task takes no parameters; its parameter type is Object so that a raw execute() works. */
    AsyncTask<Object, Void, MessagesCounts> create(GuiCallback<MessagesCounts> callback);
}
