package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareResourceDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.util.Log;

import javax.inject.Provider;

/**
 * Pages through the resources of a share (the files shared with or by the user) from the cloud
 * share service.
 */
public class ShareResourceListPagingMechanism<T extends AbstractDescriptionItem> extends AbstractListPagingMechanism<T> {

    private final ListQueryDto query;
    private final Provider<ShareResourceDataEndPointImpl> endPointProvider;

    public ShareResourceListPagingMechanism(Log log, PagingActivity activity, PagingAdapter<T> adapter, ListQueryDto query,
            int pageSize, Provider<ShareResourceDataEndPointImpl> endPointProvider) {
        super(log, activity, adapter, pageSize);
        this.query = query;
        this.endPointProvider = endPointProvider;
    }

    @Override
    protected void requestPage(final int start, int count, String firstLink, String lastLink) {
        AbstractListGuiCallback<DescriptionContainer<T>> callback =
                new AbstractListGuiCallback<DescriptionContainer<T>>(activity.getActivity(), log) {
                    @Override
                    public void handleListGUICallback(boolean isFinal, int statusCode, DescriptionContainer<T> results,
                            boolean sortVisible) {
                        onPageReceived(isFinal, statusCode, results, sortVisible);
                    }

                    @Override
                    public boolean onFailure(Exception exception) {
                        onPageFailed(start, exception);
                        return true;
                    }
                };
        synchronized (query) {
            query.setStartItem(start + 1);
            query.setEndItem(start + count);
            endPointProvider.get().requestItems(query, callback);
        }
    }
}
