package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;

/**
 * Makes PlayNowTasks; type is one of PlayNowTask's operation codes.
 */
public interface PlayNowTaskFactory {
    PlayNowTask create(GuiCallback<Object> callback, int type);

    PlayNowTask create(PlayNowTaskListener listener, int type);
}
