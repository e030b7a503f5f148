package com.bridato.syncdrive.android.model.musicplayer;

public interface MusicPlayerListener {

    class State {
    }

    class State {
    }

    class State {
    }

    class State {
    }

    class State {
    }
}
