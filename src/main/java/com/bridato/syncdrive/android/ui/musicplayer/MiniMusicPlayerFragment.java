package com.bridato.syncdrive.android.ui.musicplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;

/**
 * The player's small form at the foot of a screen. It shows while music plays (the service
 * plays, or the "MiniMusicPlayerFragment" preference is 2) and opens the full player when tapped.
 */
public class MiniMusicPlayerFragment extends MusicPlayerFragment {

    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("MiniMusicPlayerFragment".equals(key)) {
                updateVisibility();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(mPreferenceListener);
        updateVisibility();
    }

    @Override
    public void onPause() {
        mPreferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
        super.onPause();
    }

    private void updateVisibility() {
        if (getView() != null) {
            // The player screen saves the state as it closes, after the screen below is back,
            // so a later change of the preference is followed as well.
            boolean playing = mPreferences.getInt("MiniMusicPlayerFragment", 0) == 2 || musicService != null
                    && (musicService.state == MusicPlayerListener.State.Playing || musicService.state == MusicPlayerListener.State.Preparing);
            getView().setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), PlayNowActivity.class);
        intent.putExtra("showPlayer", true);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mini_music_player;
    }

    /** A skip from the small player leaves the screen as it is. */
    @Override
    protected boolean shouldShowControls() {
        return false;
    }

    @Override
    protected int getArtSize() {
        return getResources().getDimensionPixelSize(R.dimen.a);
    }
}
