package com.bridato.syncdrive.android.model.musicplayer;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;

public interface MusicPlayerListener {
    void onProgressUpdate(PlayNowDescriptionItem arg0, int arg1, int arg2);
    void onStateChanged(State arg0);
    void onItemChanged(PlayNowDescriptionItem arg0);

    class State {
        public Object Paused;
        public Object ShuffleStatusChanged;
        public Object LoopStatusChanged;
        public Object Preparing;
        public Object Playing;
    }
}
