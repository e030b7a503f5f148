package com.bridato.syncdrive.android.ui.music;

import android.app.Activity;

/**
 * Knows which screen shows the music library.
 */
public interface MusicManager {

    Class<? extends Activity> getMusicActivityClass();
}
