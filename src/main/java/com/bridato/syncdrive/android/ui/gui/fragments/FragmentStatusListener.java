package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * The pager screen that holds a list fragment: it tells the fragment whether its page is the one
 * shown, and stops paging while the fragment is in selection (action) mode.
 */
public interface FragmentStatusListener {

    boolean isActive(int position);

    void setPagingEnabled(boolean enabled);
}
