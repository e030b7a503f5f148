package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One operation on the play-now queue, run off the UI thread. The type picks the operation and
 * the execute arguments:
 * 2 add a song (song), 3 next (shuffle[, current]), 4 play this song only (song),
 * 5 remove an entry (entry), 6 give an entry its song (entry, song), 7 remove by hash codes
 * (List of Integer), 9 shuffle (current), 10 previous (shuffle[, current]), 11 find by hash code
 * (decimal String).
 * The result is a list whose first element is the entry to play (for 5 and 7, the entries that
 * are left). A result of null, such as no next entry at the end of the queue, reaches the
 * callback as onError(null).
 */
public class PlayNowTask extends AsyncTask<Object, Void, List<PlayNowDescriptionItem>> {

    /** Told when a queue request made on someone's behalf has finished, whatever its outcome. */
    public interface PlayNowTaskCallback {
        void onComplete();
    }

    public static final int ADD_TO_QUEUE = 2;
    public static final int NEXT = 3;
    public static final int PLAY_SONG_ONLY = 4;
    public static final int REMOVE = 5;
    public static final int UPDATE_SONG = 6;
    public static final int REMOVE_BY_HASH_CODES = 7;
    public static final int SHUFFLE = 9;
    public static final int PREVIOUS = 10;
    public static final int FIND_BY_HASH_CODE = 11;

    private final PlayNowHandler playNowHandler;
    private final GuiCallback<Object> callback;
    private final PlayNowTaskListener listener;
    private final int type;

    public PlayNowTask(Log log, PlayNowHandler playNowHandler, GuiCallback<Object> callback, int type) {
        this(log, playNowHandler, callback, null, type);
        callback.setTask(this);
    }

    public PlayNowTask(Log log, PlayNowHandler playNowHandler, PlayNowTaskListener listener, int type) {
        this(log, playNowHandler, null, listener, type);
    }

    private PlayNowTask(Log log, PlayNowHandler playNowHandler, GuiCallback<Object> callback,
            PlayNowTaskListener listener, int type) {
        super(log);
        this.playNowHandler = playNowHandler;
        this.callback = callback;
        this.listener = listener;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<PlayNowDescriptionItem> doInBackground(Object... params) {
        switch (type) {
            case ADD_TO_QUEUE:
                return listOf(playNowHandler.add((SongDescriptionItem) params[0]));
            case NEXT:
                return listOf(playNowHandler.next((Boolean) params[0], currentOf(params)));
            case PLAY_SONG_ONLY:
                return listOf(playNowHandler.playOnly((SongDescriptionItem) params[0]));
            case REMOVE:
                playNowHandler.remove((PlayNowDescriptionItem) params[0]);
                return playNowHandler.getItems();
            case UPDATE_SONG:
                return listOf(playNowHandler.update((PlayNowDescriptionItem) params[0], (SongDescriptionItem) params[1]));
            case REMOVE_BY_HASH_CODES:
                return playNowHandler.removeByHashCodes((List<Integer>) params[0]);
            case SHUFFLE:
                return listOf(playNowHandler.shuffle((PlayNowDescriptionItem) params[0]));
            case PREVIOUS:
                return listOf(playNowHandler.previous((Boolean) params[0], currentOf(params)));
            case FIND_BY_HASH_CODE:
                return listOf(playNowHandler.findByHashCode(Integer.parseInt((String) params[0])));
            default:
                return null;
        }
    }

    @Override
    protected void onPostExecute(List<PlayNowDescriptionItem> result) {
        if (listener != null) {
            listener.onPostExecute(result == null || result.isEmpty() ? null : result.get(0), null);
        } else if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError(null);
        }
    }

    private static PlayNowDescriptionItem currentOf(Object[] params) {
        return params.length > 1 ? (PlayNowDescriptionItem) params[1] : null;
    }

    private static List<PlayNowDescriptionItem> listOf(PlayNowDescriptionItem item) {
        if (item == null) {
            return null;
        }
        List<PlayNowDescriptionItem> list = new ArrayList<PlayNowDescriptionItem>();
        list.add(item);
        return list;
    }
}
