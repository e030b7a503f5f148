/*
 * Works in the background through the file controller. For a list of items it calls getPaths and
 * packs the count and the path strings into a Bundle under EXTRA_DELETED_COUNT and
 * EXTRA_DELETED_PATHS. For one item it calls getPath and returns that Path. Any exception,
 * including the one raised when no item is given, is kept and later handed to onError. Otherwise a
 * DeleteGuiCallback receives onDeletedWithResult and any other callback receives onSuccess.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DeleteGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes items in the cloud in the background: one item (the callback gets its path) or a list
 * (the callback gets a bundle with the count and the paths deleted).
 */
public class DeleteAsyncTask extends AsyncTask<Void, Void, Object> {

    public static final String EXTRA_DELETED_COUNT = "deleted_count";
    public static final String EXTRA_DELETED_PATHS = "deleted_paths";

    private final FileController fileController;
    private final ItemQueryDto item;
    private final List<ItemQueryDto> items;
    private final GuiCallback callback;
    /**
     * Set only inside doInBackground; its presence decides the branch taken in onPostExecute.
     */
    private Exception error;

    public DeleteAsyncTask(Log log, FileController fileController, ItemQueryDto item, GuiCallback<Path> callback) {
        this(log, fileController, item, null, callback);
    }

    /** A query that names one item (an ItemQueryDto); any other query fails with err_illegalargument. */
    public DeleteAsyncTask(Log log, FileController fileController, QueryDto query, GuiCallback<Path> callback) {
        // instanceof is false for null, so a null query takes the same failing path as any other
        // query that is not an ItemQueryDto.
        this(log, fileController, query instanceof ItemQueryDto ? (ItemQueryDto) query : null, null, callback);
    }

    public DeleteAsyncTask(Log log, FileController fileController, ArrayList<ItemQueryDto> items,
                           GuiCallback<Bundle> callback) {
        this(log, fileController, null, items, callback);
    }

    private DeleteAsyncTask(Log log, FileController fileController, ItemQueryDto item, List<ItemQueryDto> items,
                            GuiCallback callback) {
        super(log);
        this.fileController = fileController;
        this.item = item;
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            // A list takes precedence; the single item is looked at only when no list was given.
            if (items != null) {
                List<Path> paths = fileController.getPaths(items);
                Bundle result = new Bundle();
                // Three paths give an array of three strings and a count of 3. An empty list gives
                // a count of 0 and an empty array.
                String[] texts = new String[paths.size()];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = paths.get(i).getPath();
                }
                result.putInt(EXTRA_DELETED_COUNT, texts.length);
                result.putStringArray(EXTRA_DELETED_PATHS, texts);
                return result;
            }
            if (item == null) {
                throw new ModelException("err_illegalargument", "nothing to delete");
            }
            return fileController.getPath(item);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // A null or cancelled callback receives nothing, not even an error.
        if (callback == null || callback.isCancelled()) {
            return;
        }
        // An error wins over the callback's type. Only without one does a DeleteGuiCallback get
        // onDeletedWithResult, with an empty Bundle, in place of onSuccess.
        if (error != null) {
            callback.onError(error);
        } else if (callback instanceof DeleteGuiCallback) {
            // The delete action then drops the file from the vault's mirror, which the lists show.
            ((DeleteGuiCallback) callback).onDeletedWithResult((Path) result, new Bundle());
        } else {
            callback.onSuccess(result);
        }
    }
}
