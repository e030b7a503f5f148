package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * One page of the photo, video, document or share pager: its tab title, its list type (the
 * fragment's adapter type and tab tag), its item type, its view mode and its options menu.
 */
class GridListViewPager$FragmentParams {

    final GridListViewPager activity;
    final String name;
    final String tag;
    final byte itemType;
    final byte viewMode;
    final int optionsMenu;

    GridListViewPager$FragmentParams(GridListViewPager activity, String name, String tag, byte itemType, byte viewMode,
            int optionsMenu) {
        this.activity = activity;
        this.name = name;
        this.tag = tag;
        this.itemType = itemType;
        this.viewMode = viewMode;
        this.optionsMenu = optionsMenu;
    }
}
