package com.bridato.syncdrive.android.ui.musicplayer;

/**
 * Result of shuffling the queue. The song that plays goes on; when nothing plays, the first item of
 * the shuffled queue starts. Errors are swallowed: the same as the result of playItemWithSong.
 */
class MusicService$16
extends MusicService$10 {

    MusicService$16(MusicService service) {
        super(service);
    }
}
