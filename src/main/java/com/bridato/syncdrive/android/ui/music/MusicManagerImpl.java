package com.bridato.syncdrive.android.ui.music;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager;

import javax.inject.Inject;

/**
 * The music library is the artists, albums, songs and playlists pager.
 */
public class MusicManagerImpl implements MusicManager {

    @Inject
    public MusicManagerImpl() {
    }

    @Override
    public Class<? extends Activity> getMusicActivityClass() {
        return MusicViewPager.class;
    }
}
