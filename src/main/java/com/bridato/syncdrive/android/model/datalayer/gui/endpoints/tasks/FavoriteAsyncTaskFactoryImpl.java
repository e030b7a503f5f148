/*
 * Builds background tasks that walk a list of items, resolve each item's numeric id and pass it
 * with the favourite flag to FileController.updateItemState, then set the flag on the item itself.
 * An item without its own id is looked up through the remote file manager by repository name and
 * path. The first exception ends the loop and is kept in the task, so onPostExecute reports either
 * that error or TRUE; items handled before the failure keep their new flag.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Makes tasks that mark or unmark the items as favourites through the file controller; each item
 * takes the new state once the change is made, and the callback gets true.
 */
public class FavoriteAsyncTaskFactoryImpl implements FavoriteAsyncTaskFactory {

    private final Log log;
    private final FileController fileController;
    /**
     * Injected under the name sync; it is used only to look up the ids of items that carry none.
     */
    private final RemoteFileManager remoteFileManager;

    @Inject
    public FavoriteAsyncTaskFactoryImpl(Log log, FileController fileController, @Named("sync") RemoteFileManager remoteFileManager) {
        this.log = log;
        this.fileController = fileController;
        this.remoteFileManager = remoteFileManager;
    }

    /** The file's number in the cloud; an item listed from the vault's mirror has none, so the cloud is asked by path. */
    private String idOf(DescriptionItem item) throws Exception {
        if (item.getId() != null) {
            return item.getId();
        }
        ItemRepositoryQuery repository = new ItemRepositoryQuery();
        repository.setRepoName(item.getRepoName());
        FileDetailQueryParameters query = new FileDetailQueryParameters();
        // The query asks for a single branch: the item's own path.
        query.setListOfBranches(java.util.Collections.singletonList(new Path(item.getIdPathFile())));
        // A failure of this lookup, or a null id, which then fails to parse, surfaces in the
        // task's catch block.
        return remoteFileManager.getFileNodeDetail(repository, query).getId();
    }

    @Override
    public AsyncTask<Void, Void, Boolean> create(final List<DescriptionItem> items, final boolean favorite,
                                                 final GuiCallback<Object> callback) {
        return new AsyncTask<Void, Void, Boolean>(log) {
            // Set only in the background step and read in onPostExecute, which runs after it; a
            // non-null value means the change did not finish for every item.
            private Exception error;

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    for (DescriptionItem item : items) {
                        // The id must parse as a long: "42" gives 42, while a non-numeric id
                        // throws NumberFormatException, which the catch below turns into an error
                        // for the callback.
                        fileController.updateItemState(Long.parseLong(idOf(item)), favorite);
                        // The local item changes only after the controller call returns, so an
                        // item that fails keeps its old flag.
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
                // FALSE never reaches onSuccess, because it is returned only together with a
                // stored error.
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        };
    }
}
