package com.bridato.syncdrive.android.model.musicplayer;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;

/**
 * Hears what the music service plays: its state, the progress of the playing item, and the item.
 */
public interface MusicPlayerListener {

    void onStateChanged(State state);

    void onProgressUpdate(PlayNowDescriptionItem item, int duration, int position);

    void onItemChanged(PlayNowDescriptionItem item);

    enum State {
        Stopped, Preparing, Playing, Paused, ShuffleStatusChanged, LoopStatusChanged
    }
}
