/*
 * Base for home-screen fragments. It gives the HomeScreen paging and search methods final
 * implementations and leaves selection and content refresh to subclasses. It keeps a
 * NabRemoteAccess, built on each attach from the host activity, the injected log and mNabManager.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;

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

        // Needs mLog and mNabManager already injected when onAttach runs; attaching again replaces
        // the previous instance.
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

    /**
     * The home screen pages through no list of its own: its queries come from getQuery, and a
     * page refresh reloads everything.
     */
    @Override
    public final QueryDto buildQuery(String pagingKey) {
        return getQuery(pagingKey);
    }

    @Override
    public final void setLoading(boolean loading) {
    }

    @Override
    public final void refreshPage() {
        reloadAll(true);
    }

    @Override
    public final String getPagingKey() {
        // With no paging key, no search query and isPagingActive returning false, callers see this
        // screen as a single unpaged view.
        return null;
    }

    @Override
    public final void clearPaging() {
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final boolean isPagingActive() {
        return false;
    }
}
