/*
 * Switches the fragment between its empty message and its list each time the adapter's data
 * changes, and restores the saved scroll position when items are present.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.Activity;
import android.database.DataSetObserver;

import com.bridato.syncdrive.android.ui.R;

class RecentlyPlayedSongsFragment$PlayNowAdapterDataSetObserver extends DataSetObserver {
    final RecentlyPlayedSongsFragment fragment;

    RecentlyPlayedSongsFragment$PlayNowAdapterDataSetObserver(RecentlyPlayedSongsFragment instance) {
        fragment = instance;

    }

    @Override
    public void onChanged() {
        Activity activity = fragment.getActivity();
        // Changes that arrive while the fragment has no activity are ignored, since getString
        // needs an attached fragment.
        if (activity != null) {
            if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
                fragment.hideEmptyMessage();
                fragment.restoreScrollPosition();
            } else {
                fragment.showEmptyMessage(fragment.getString(R.string.no_recently_played_songs));
            }
        }
    }

    
}
