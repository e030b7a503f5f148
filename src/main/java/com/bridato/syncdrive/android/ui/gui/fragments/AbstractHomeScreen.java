package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.NabRemoteAccess;

import javax.inject.Inject;

public abstract class AbstractHomeScreen extends AbstractBaseFragment implements HomeScreen {

    @Inject
    NabManager mNabManager;

    private NabRemoteAccess nabRemoteAccess;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rebuilt on every attach, so it always holds the activity the fragment is currently
        // attached to.
        nabRemoteAccess = new NabRemoteAccess(getActivity(), mLog,
                mNabManager);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void setSelectionMode(boolean isActionRequestedFromBadge);

    public abstract boolean isSelectionMode();

    public abstract void clearSelection();

    public abstract void refreshContent();
}
