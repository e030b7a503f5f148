/*
 * Pager adapter that makes one DataViewFragment for each FragmentParams entry and tracks which
 * fragment is on screen. getItem packs each entry's fields, plus the pager's mode and artist name,
 * into the fragment arguments. setPrimaryItem records the shown fragment and asks it to reload
 * when the tab changed or the fragment never loaded, unless the activity still waits for
 * authentication. Load outcomes are written back to each entry's refreshResult, which
 * setPrimaryItem and finishUpdate both read. The activity's selectedPosition is shared state,
 * updated after every primary-item change.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshResult;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;

public class ArtistViewPager$MyFragmentAdapter extends FragmentPagerAdapter
{
    /**
     * Null until setPrimaryItem first receives a DataViewFragment; the activity reads this field
     * directly.
     */
    DataViewFragment currentFragment;
    private final BaseMusicViewPager.FragmentParams[] fragmentParams;
    final ArtistViewPager pager;

    public ArtistViewPager$MyFragmentAdapter(ArtistViewPager pager, FragmentManager fragmentManager, BaseMusicViewPager.FragmentParams[] fragmentParams)
    {
        super(fragmentManager);
        this.pager = pager;
        this.fragmentParams = fragmentParams;
    }

    public final DataViewFragment getCurrentFragment()
    {
        return this.currentFragment;
    }

    public int getCount()
    {
        // One page per entry; ArtistViewPager passes two.
        return this.fragmentParams.length;
    }

    public Fragment getItem(int position)
    {
        Bundle args = new Bundle();
        args.putString("adapter_type", this.fragmentParams[position].tag);
        args.putByte("fragment_item_type", (byte)this.fragmentParams[position].fragmentType);
        args.putInt("MODE", this.pager.mode);
        args.putString("playlist_name", null);
        args.putString("collection_name", "");
        // The grid-like view mode 1 is used only for the ALBUMS tab on tablet UI; every other case
        // gets 0.
        if ((this.pager.showTabletUI()) && ("ALBUMS".equals(this.fragmentParams[position].tag)))
            args.putByte("adapter_view_mode", (byte)1);
        else
            args.putByte("adapter_view_mode", (byte)0);
        args.putBoolean("show_header_view", this.fragmentParams[position].isVisible);
        args.putInt("options_menu_res_id", this.fragmentParams[position].position);
        args.putString("artist_name", this.pager.artistName);
        // Loading is started by the refreshFragment calls in setPrimaryItem and finishUpdate, not
        // at creation.
        args.putBoolean("auto_init_data_on_create", false);
        DataViewFragment dataViewFragment = new DataViewFragment();
        // In mode 2 the tab gets an upload-view flag instead of a change-type list. Otherwise the
        // PLAYLISTS tab watches album, delete and favorite changes, and other tabs watch delete,
        // upload and favorite changes.
        if (this.pager.mode == 2)
        {
            args.putBoolean("show_upload_view", this.fragmentParams[position].isRefreshing);
        }
        else if ("PLAYLISTS".equals(this.fragmentParams[position].tag))
        {
            String[] playlistChangeTypes = new String[3];
            playlistChangeTypes[0] = "data_change_type_album_timestamp";
            playlistChangeTypes[1] = "data_change_type_delete_timestamp";
            playlistChangeTypes[2] = "data_change_type_favorite_timestamp";
            args.putStringArray("data_change_type_key", playlistChangeTypes);
        }
        else
        {
            String[] changeTypes = new String[3];
            changeTypes[0] = "data_change_type_delete_timestamp";
            changeTypes[1] = "data_change_type_upload_timestamp";
            changeTypes[2] = "data_change_type_favorite_timestamp";
            args.putStringArray("data_change_type_key", changeTypes);
        }
        dataViewFragment.setPagingActivity(this.pager);
        dataViewFragment.setStatusListener(this.pager);
        dataViewFragment.setArguments(args);
        return dataViewFragment;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        if ((object instanceof DataViewFragment))
        {
            this.currentFragment = ((DataViewFragment)object);
            // Set again here because FragmentPagerAdapter skips getItem for fragments it restores
            // from the FragmentManager, so those never passed through the setup above.
            this.currentFragment.setPagingActivity(this.pager);
            // selectedPosition starts at -1, so the first call for position 0 always qualifies;
            // returning to the same tab reloads only if it has never loaded.
            if ((this.pager.selectedPosition != position) || (this.fragmentParams[position].refreshResult == AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED))
            {
                // While authentication is pending only a progress dialog is shown, and
                // refreshResult stays NOT_INITIALISED so a later finishUpdate can retry the load.
                if (this.pager.mWaitForAuth)
                    this.pager.displayProgressDialog();
                else
                    this.fragmentParams[position].refreshResult = this.currentFragment.refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }
        super.setPrimaryItem(container, position, object);
        // Recorded after the reload decision above, which compares against the previous position;
        // releaseResources then saves the current item for this mode.
        this.pager.selectedPosition = position;
        this.pager.releaseResources();
    }

    public void finishUpdate(ViewGroup container)
    {
        // The check below for selectedPosition >= 0 keeps the array index valid before any page
        // has become primary.
        super.finishUpdate(container);
        // The first setPrimaryItem runs before its fragment is created, so its load is retried here.
        if ((this.currentFragment != null) && (!this.pager.mWaitForAuth) && (this.pager.selectedPosition >= 0)
                && (this.fragmentParams[this.pager.selectedPosition].refreshResult == AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED))
            this.fragmentParams[this.pager.selectedPosition].refreshResult = this.currentFragment.refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }
}
