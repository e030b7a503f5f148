/*
 * Callback for the ADD_TO_PLAY_NOW_QUEUE start action, given the song that was added. On success
 * the first returned item starts only if the service is paused or stopped, so a track already
 * playing keeps playing. A short toast then names the added song and the player activity opens.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.text.TextUtils;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.SongDescriptionItem;

class MusicService$9
extends AbstractGuiCallback<Object> {

    final MusicService service;
    final SongDescriptionItem item;

    MusicService$9(MusicService service, SongDescriptionItem item) {
        super();
        this.service = service;
        this.item = item;
    }

    @Override
    public final boolean onError(Exception ex) {
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        MusicService.playFirstResultItem(service, result, true);
        // Title and author are joined as in startPlayback: title Song with author Band gives Song
        // - Band, and an empty author leaves just Song.
        String displayedTitle = item.getDisplayedTitle();
        if (!TextUtils.isEmpty(item.getAuthor())){
            displayedTitle += " - " + item.getAuthor();
        }
        service.mToastFactory.create(service.getString(R.string.music_added_to_queue, displayedTitle), Toast.LENGTH_SHORT).show();
        service.openPlayerActivity();
    }
}
