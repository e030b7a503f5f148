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

    private final Provider<ShareDataEndPointImpl> endPointProvider;

    public ShareListPagingMechanism(Log log, PagingActivity activity, PagingAdapter<T> adapter, ListQueryDto query,
            int pageSize, Provider<ShareDataEndPointImpl> endPointProvider) {
        super(log, activity, adapter, query, pageSize);
        this.endPointProvider = endPointProvider;
    }

    @Override
    protected void requestItems(ListQueryDto query, AbstractListGuiCallback<DescriptionContainer<T>> callback) {
        endPointProvider.get().requestItems(query, callback);
    }
}
