package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.util.Log;

import javax.inject.Provider;

/**
 * Pages through the user's shares (all, shared by the user, or shared with the user, as the
 * query's type of item says) from the cloud share service.
 */
public class ShareListPagingMechanism<T extends AbstractDescriptionItem> extends AbstractListPagingMechanism<T> {

    private final ListQueryDto query;
    private final Provider<ShareDataEndPointImpl> endPointProvider;

    public ShareListPagingMechanism(Log log, PagingActivity activity, PagingAdapter<T> adapter, ListQueryDto query,
            int pageSize, Provider<ShareDataEndPointImpl> endPointProvider) {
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
