package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * A screen told how many items its list fragment holds whenever that number changes.
 */
public interface FragmentDataSetObserver {
    void notifyFragmentObserver(int totalItemCount);
}
