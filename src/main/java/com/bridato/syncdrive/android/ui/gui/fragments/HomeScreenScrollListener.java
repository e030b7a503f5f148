package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Lets the home screen's pull to refresh start only while its list is scrolled to the top.
 */
class HomeScreenScrollListener extends RecyclerView.OnScrollListener {

    private final HomeScreenFragment fragment;

    HomeScreenScrollListener(HomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
        }
    }
}
