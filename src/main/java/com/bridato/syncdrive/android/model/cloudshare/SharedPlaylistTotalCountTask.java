/*
 * Asks the playlist manager for a single node of a shared playlist on a background thread only to
 * read the total item count it reports, then delivers that count or the caught error to a GUI
 * callback. doInBackground records any failure in a field that onPostExecute inspects afterwards,
 * so both steps depend on the same task instance.
 */
package com.bridato.syncdrive.android.model.cloudshare;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.auth.AuthModelException;
import com.minonia.util.Log;

public class SharedPlaylistTotalCountTask extends AsyncTask<Object, Void, Integer> {

    private final AbstractGuiCallback<Integer> callback;

    private final PlaylistManager playlistManager;

    private final String server;

    private final String shareUid;

    private final String shareLocation;

    /**
     * Set on the background thread when the fetch fails and read in onPostExecute to choose
     * between success and error.
     */
    private Exception exception;

    @Override
    protected Integer doInBackground(Object... params) {
        return fetchTotalCount();
    }

    @Override
    public void onPostExecute(Integer totalCount) {
        // A null count with no exception also goes to onError, which then receives null.
        if (exception == null && totalCount != null) {
            callback.onSuccess(totalCount);
        } else {
            callback.onError(exception);
        }
    }

    public SharedPlaylistTotalCountTask(String server, String shareUid, String shareLocation, Log log,
            PlaylistManager playlistManager, AbstractGuiCallback<Integer> callback) {
        super(log);
        this.server = server;
        this.shareUid = shareUid;
        this.shareLocation = shareLocation;
        this.playlistManager = playlistManager;
        this.callback = callback;
    }

    private Integer fetchTotalCount() {
        PlaylistDefinitionParameters parameters = new PlaylistDefinitionParameters();
        parameters.setServer(server);
        parameters.setShareUid(shareUid);
        parameters.setShareLocation(shareLocation);
        // Only one item from position 1 is requested, sorted by versionCreated descending; the
        // reply's total count is what is used, not the item.
        parameters.setCount(1);
        parameters.setStart(1);
        SortInfoDto sortDto = new SortInfoDto();
        sortDto.setField("versionCreated");
        sortDto.setSortType("desc");
        parameters.setSort(sortDto);
        try {
            return Integer.valueOf(playlistManager.fetchNode(parameters, true).getTotalCount());
        } catch (PlaylistException e) {
            this.exception = e;
        } catch (AuthModelException e) {
            this.exception = e;
        }
        // Reached after a caught exception; the null result steers onPostExecute to onError.
        return null;
    }
}
