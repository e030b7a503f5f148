package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;

/**
 * Makes tasks that mark or unmark the items as favourites through the file controller; each item
 * takes the new state once the change is made, and the callback gets true.
 */
public class FavoriteAsyncTaskFactoryImpl implements FavoriteAsyncTaskFactory {

    private final Log log;
    private final FileController fileController;

    @Inject
    public FavoriteAsyncTaskFactoryImpl(Log log, FileController fileController) {
        this.log = log;
        this.fileController = fileController;
    }

    @Override
    public AsyncTask<Void, Void, Boolean> create(final List<DescriptionItem> items, final boolean favorite,
                                                 final GuiCallback<Object> callback) {
        return new AsyncTask<Void, Void, Boolean>(log) {
            private Exception error;

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    for (DescriptionItem item : items) {
                        fileController.updateItemState(Long.parseLong(item.getId()), favorite);
                        item.setFavorite(favorite);
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    error = e;
                    return Boolean.FALSE;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        };
    }
}
