/*
 * Declares the factory for background tasks that set or clear the favourite flag on a list of
 * items and then report to a callback.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.containers.DescriptionItem;
import java.util.List;

public interface FavoriteAsyncTaskFactory {
    AsyncTask<Void, Void, Boolean> create(List<DescriptionItem> items, boolean favorite, GuiCallback<Object> callback);
}
