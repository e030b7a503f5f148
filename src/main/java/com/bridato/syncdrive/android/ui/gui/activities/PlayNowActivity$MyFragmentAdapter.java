/*
 * Supplies the player pager's pages to a FragmentPagerAdapter. getItem builds new fragments,
 * instantiateItem records the fragment instance the pager actually uses for each page, and
 * setPrimaryItem records the page in front. The activity reads these through the getters, which
 * return null until the pager has instantiated that page.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.musicplayer.MusicPlayerFragment;
import com.bridato.syncdrive.android.ui.musicplayer.RecentlyPlayedSongsFragment;

/**
 * The player's pages: the player itself, then the play-now queue. A shared song, or a large tablet
 * in landscape (which shows the queue beside the pager), has the player page alone.
 */
public class PlayNowActivity$MyFragmentAdapter extends FragmentPagerAdapter
{
    /**
     * The activity's shareUid is read on every getCount and getItem call, so its value at the time
     * of the call decides the pages.
     */
    final PlayNowActivity activity;
    private final boolean showLargeTablet;
    private Fragment currentFragment;
    private MusicPlayerFragment musicPlayerFragment;
    private RecentlyPlayedSongsFragment recentlyPlayedSongsFragment;

    public PlayNowActivity$MyFragmentAdapter(PlayNowActivity activity, FragmentManager fragmentManager, boolean showLargeTablet)
    {
        super(fragmentManager);
        this.activity = activity;
        this.showLargeTablet = showLargeTablet;
    }

    @Override
    public int getCount()
    {
        // For example, a non-empty shareUid on a phone gives 1 page, while a null or empty
        // shareUid on a phone or small tablet gives 2 pages.
        return (showLargeTablet || !TextUtils.isEmpty(activity.shareUid)) ? 1 : 2;
    }

    @Override
    public Fragment getItem(int position)
    {
        if (position == 0)
        {
            MusicPlayerFragment fragment = new MusicPlayerFragment();
            Bundle args = new Bundle();
            // share_uid is passed even when it is null or empty.
            args.putString("share_uid", activity.shareUid);
            fragment.setArguments(args);
            return fragment;
        }
        // Any position other than 0 gives the queue page.
        return new RecentlyPlayedSongsFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The pager may hand back fragments it kept, so they are remembered here, not in getItem.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof MusicPlayerFragment)
        {
            musicPlayerFragment = (MusicPlayerFragment) fragment;
        }
        else if (fragment instanceof RecentlyPlayedSongsFragment)
        {
            recentlyPlayedSongsFragment = (RecentlyPlayedSongsFragment) fragment;
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // The pager calls this whenever its current page is set, so the field can hold either
        // fragment type.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public final Fragment getCurrentFragment()
    {
        return currentFragment;
    }

    public final MusicPlayerFragment getMusicPlayerFragment()
    {
        return musicPlayerFragment;
    }

    public final RecentlyPlayedSongsFragment getRecentlyPlayedSongsFragment()
    {
        return recentlyPlayedSongsFragment;
    }
}
