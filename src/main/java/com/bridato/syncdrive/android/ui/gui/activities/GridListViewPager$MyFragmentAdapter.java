package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.CursorDataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceListFragment;

/**
 * Makes a list page (the groupspaces list for "GROUPSPACE") for each of the pager's fragment parameters and keeps the page shown.
 */
class GridListViewPager$MyFragmentAdapter extends FragmentPagerAdapter {

    final GridListViewPager activity;
    AbstractDataFragment<?> primaryFragment;

    GridListViewPager$MyFragmentAdapter(GridListViewPager activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragmentParams == null ? 0 : activity.fragmentParams.length;
    }

    @Override
    public Fragment getItem(int position) {
        GridListViewPager$FragmentParams params = activity.fragmentParams[position];
        if ("GROUPSPACE".equals(params.tag)) {
            GroupspaceListFragment groupspaces = new GroupspaceListFragment();
            groupspaces.setStatusListener(activity);
            return groupspaces;
        }
        Bundle args = new Bundle();
        args.putInt("MODE", activity.mode);
        args.putString("adapter_type", params.tag);
        args.putByte("fragment_item_type", params.itemType);
        args.putByte("adapter_view_mode", params.viewMode);
        args.putInt("fragment_position", position);
        if (params.optionsMenu != 0) {
            args.putInt("options_menu_res_id", params.optionsMenu);
        }
        args.putBoolean("is_picker", activity.isPicker);
        args.putBoolean("is_picker_for_sharing", activity.isPickerForSharing);
        args.putBoolean("is_picker_for_get_content", activity.isPickerForGetContent);
        args.putString("playlist_name", activity.getIntent().getStringExtra("playlist_name"));
        // A time interval (the home screen's) narrows the page of the kind opened alone.
        if (params.tag.equals(activity.adapterType)) {
            args.putString("DATE_RANGE", activity.getIntent().getStringExtra("DATE_RANGE"));
            args.putString("DATE_RANGE_PICTURE", activity.getIntent().getStringExtra("DATE_RANGE_PICTURE"));
            args.putString("DATE_RANGE_MOVIE", activity.getIntent().getStringExtra("DATE_RANGE_MOVIE"));
        }
        // The shares lists are cards of shares, which no change of files reloads (a pull or a share's change does,
        // and a return keeps them as they were left); the other lists are files, which a vault sync that brings
        // changes reloads too (an upload's files reach the vault's copy after the upload's own reload).
        boolean shares = QueryLogicHelper.isCursorType(params.tag);
        args.putStringArray("data_change_type_key", shares ? null : new String[] {
                "data_change_type_delete_timestamp",
                "data_change_type_favorite_timestamp",
                "data_change_type_upload_timestamp",
                "data_change_type_all_timestamp" });
        AbstractDataFragment<?> fragment = shares ? new CursorDataViewFragment<>() : new DataViewFragment();
        fragment.setArguments(args);
        fragment.setStatusListener(activity);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.fragmentParams[position].name;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The groupspaces page is no data fragment: it takes its page changes itself.
        primaryFragment = object instanceof AbstractDataFragment ? (AbstractDataFragment<?>) object : null;
    }

    AbstractDataFragment<?> getCurrentFragment() {
        return primaryFragment;
    }
}
