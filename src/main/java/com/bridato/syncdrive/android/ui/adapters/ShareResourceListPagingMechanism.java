/*
 * Feeds a paging adapter with pages of a share's resources. The base paging mechanism is given the
 * query, page size and adapter. This class supplies only how a page is fetched: it sends the query
 * and the callback it is handed to the share resource end point.
 */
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

    /**
     * A provider, so get is called at each page request rather than once here.
     */
    private final Provider<ShareResourceDataEndPointImpl> endPointProvider;

    public ShareResourceListPagingMechanism(Log log, PagingActivity activity, PagingAdapter<T> adapter, ListQueryDto query,
            int pageSize, Provider<ShareResourceDataEndPointImpl> endPointProvider) {
        super(log, activity, adapter, query, pageSize);
        this.endPointProvider = endPointProvider;
    }

    @Override
    protected void requestItems(ListQueryDto query, AbstractListGuiCallback<DescriptionContainer<T>> callback) {
        // The query and callback go to the end point unchanged; what comes back reaches the
        // adapter only through that callback.
        endPointProvider.get().requestItems(query, callback);
    }
}
