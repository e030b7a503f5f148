package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.util.Log;

/**
 * A playlist or album change run in the background through the playlist manager; the callback
 * gets the result, or the failure as a ModelException with the manager's code.
 */
abstract class PlaylistTask<R> extends AsyncTask<Void, Void, R> {

    private final GuiCallback<R> callback;
    private ModelException error;

    PlaylistTask(Log log, GuiCallback<R> callback) {
        super(log);
        this.callback = callback;
    }

    protected abstract R run() throws PlaylistException, ModelException;

    @Override
    protected final R doInBackground(Void... params) {
        try {
            return run();
        } catch (PlaylistException e) {
            error = new ModelException(e.getCode(), e.getMessage(), e);
            return null;
        } catch (ModelException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(R result) {
        if (callback == null || callback.isCancelled()) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(result);
        }
    }
}
