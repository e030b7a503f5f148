package com.bridato.syncdrive.android.ui.nab.fragments;

import android.support.v7.view.ActionMode;

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;

/**
 * Base of the cloud contacts and groups lists: the running action mode, the screen told of
 * selection changes, and a reload of the list.
 */
public abstract class AbsContactsFragment extends AbstractBaseFragment {

    protected ActionMode mActionMode;

    protected FragmentStatusListener mFragmentStatusListener;

    public void setFragmentStatusListener(FragmentStatusListener listener) {
        mFragmentStatusListener = listener;
    }

    /** Reloads the list from the contacts provider. */
    public abstract void restartLoader();

    public void refresh() {
        restartLoader();
    }
}
