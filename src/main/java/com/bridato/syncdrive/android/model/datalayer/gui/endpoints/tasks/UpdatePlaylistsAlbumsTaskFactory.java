/*
 * Declares the one factory method through which callers obtain a task that rewrites a collection's
 * items.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;

/**
 * Makes the tasks that set the items of an existing playlist or album.
 */
public interface UpdatePlaylistsAlbumsTaskFactory {

    /**
     * The task comes back unstarted; the caller executes it, and its String[] result reaches the
     * callback.
     */
    AsyncTask<Void, Void, String[]> createTask(String collectionName, String groupNumber, String type,
                                               String[] repositoryPaths, String itemKey, ListQueryDto query,
                                               GuiCallback<String[]> callback);
}
