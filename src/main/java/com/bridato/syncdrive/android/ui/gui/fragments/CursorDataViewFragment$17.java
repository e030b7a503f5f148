package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

/**
 * Applies a finished refresh only while the fragment is attached. It hides the empty view,
 * records the refresh time in milliseconds, and then calls setRefreshing with false.
 */
class CursorDataViewFragment$17 implements Runnable {
    final CursorDataViewFragment fragment;

    CursorDataViewFragment$17(CursorDataViewFragment cursorDataViewFragment) {
        this.fragment = cursorDataViewFragment;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() != null) {
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.lastRefreshTime = System.currentTimeMillis();
            this.fragment.setRefreshing(false);
        }
    }
}
