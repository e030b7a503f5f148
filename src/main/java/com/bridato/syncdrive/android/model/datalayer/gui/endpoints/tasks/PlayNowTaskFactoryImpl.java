/*
 * Creates PlayNowTasks that share the injected PlayNowHandler and log, passing the operation type
 * through unchecked. One overload reports to a GUI callback and the other to a
 * PlayNowTaskListener.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.minonia.util.Log;

import javax.inject.Inject;

public class PlayNowTaskFactoryImpl implements PlayNowTaskFactory {

    private final Log log;
    private final PlayNowHandler playNowHandler;

    @Inject
    public PlayNowTaskFactoryImpl(Log log, PlayNowHandler playNowHandler) {
        this.log = log;
        this.playNowHandler = playNowHandler;
    }

    @Override
    public PlayNowTask create(GuiCallback<Object> callback, int type) {
        // This constructor also registers the new task on the callback through setTask, so the
        // callback must not be null.
        return new PlayNowTask(log, playNowHandler, callback, type);
    }

    @Override
    public PlayNowTask create(PlayNowTaskListener listener, int type) {
        return new PlayNowTask(log, playNowHandler, listener, type);
    }
}
