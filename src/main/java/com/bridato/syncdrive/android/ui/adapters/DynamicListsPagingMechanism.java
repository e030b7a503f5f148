package com.bridato.syncdrive.android.ui.adapters;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.DataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.util.Log;

import javax.inject.Provider;

/**
 * Pages through the results of a list query: from the cloud (offline, from the pages of it that the
 * app keeps), or from the device for a list the device keeps. A query with a collection name lists
 * the items of that album or playlist.
 */
public class DynamicListsPagingMechanism<T extends AbstractDescriptionItem> extends AbstractListPagingMechanism<T> {

    private final Provider<LocalDataEndPoint> localDataEndPointProvider;
    private final Provider<RemoteDataEndPoint> remoteDataEndPointProvider;
    /** Set for tasks that walk a whole list in the background rather than a shown list. */
    private final boolean wholeList;

    public DynamicListsPagingMechanism(Log log, PagingActivity activity, PagingAdapter<T> adapter, ListQueryDto query,
            int pageSize, Provider<LocalDataEndPoint> localDataEndPointProvider,
            Provider<RemoteDataEndPoint> remoteDataEndPointProvider, boolean wholeList, boolean autoRefresh) {
        super(log, activity, adapter, query, pageSize);
        this.localDataEndPointProvider = localDataEndPointProvider;
        this.remoteDataEndPointProvider = remoteDataEndPointProvider;
        this.wholeList = wholeList;
        setAutoRefresh(autoRefresh);
    }

    public final ListQueryDto getQuery() {
        return query;
    }

    @Override
    protected void requestItems(ListQueryDto query, AbstractListGuiCallback<DescriptionContainer<T>> callback) {
        // Mode 2 lists what the device keeps (such as the play-now queue). The cloud's lists go to
        // the remote end point offline too, which then answers from the pages it keeps
        // (FilesQueryController's list cache); the local one holds no cloud lists.
        DataEndPoint endPoint = query.getMode() == 2 ? localDataEndPointProvider.get() : remoteDataEndPointProvider.get();
        if (TextUtils.isEmpty(query.getCollectionName())) {
            endPoint.requestItems(query, callback);
        } else {
            endPoint.requestPlaylistItems(query, callback);
        }
    }
}
