package com.bridato.syncdrive.android.model.musicplayer;

public interface MusicFocusable {
}
