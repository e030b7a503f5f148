/*
 * Builds a DynamicListsPagingMechanism for each list query a screen pages through, whether the
 * list is shown or walked whole by a background task. The constructor keeps the log, the two end
 * point providers and the page count helper. create passes these on with the caller's activity,
 * adapter, query and flags, plus a page size the helper works out from the query. The mechanism
 * itself picks the device end point for mode 2 queries and the remote one otherwise, so this
 * singleton holds no state of any one list.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.PageCountHelper;
import com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.storage.DataStorage;
import com.minonia.storage.Storage;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Builds list paging mechanisms; the page size of each comes from the query.
 */
@Singleton
public class DynamicListsPagingMechanismFactoryImpl implements DynamicListsPagingMechanismFactory {

    private final Log log;
    /**
     * A provider rather than an end point, so each mechanism calls get only when it requests a
     * page; the mechanism uses it for queries of mode 2.
     */
    private final Provider<LocalDataEndPoint> localDataEndPointProvider;
    /**
     * Used by the mechanisms for every query whose mode is anything but 2.
     */
    private final Provider<RemoteDataEndPoint> remoteDataEndPointProvider;
    private final PageCountHelper pageCountHelper;

    @Inject
    public DynamicListsPagingMechanismFactoryImpl(Log log, Storage storage, ApiConfigManager apiConfigManager,
            AuthenticationStorage authenticationStorage, Provider<LocalDataEndPoint> localDataEndPointProvider,
            Provider<RemoteDataEndPoint> remoteDataEndPointProvider, DownloadDescriptionItemHolder downloadDescriptionItemHolder,
            DataStorage dataStorage, DeviceProperties deviceProperties, OfflineModeManager offlineModeManager,
            PageCountHelper pageCountHelper, DialogFactory dialogFactory, ToastFactory toastFactory,
            WarningFactory warningFactory, BaseActivityUtils baseActivityUtils,
            RamDescriptionContainerHandler ramDescriptionContainerHandler, ActivityRuntimeState activityRuntimeState) {
        this.log = log;
        this.localDataEndPointProvider = localDataEndPointProvider;
        this.remoteDataEndPointProvider = remoteDataEndPointProvider;
        this.pageCountHelper = pageCountHelper;
    }

    @Override
    public final <T extends AbstractDescriptionItem> DynamicListsPagingMechanism<T> create(PagingActivity activity,
            PagingAdapter<?> adapter, ListQueryDto query, boolean wholeList, boolean autoRefresh) {
        // The page size is asked of pageCountHelper once, when the mechanism is made. The adapter
        // cast is unchecked because of generic erasure, so the caller must pass an adapter whose
        // items are T; a mismatch shows only later, where items are read as T.
        return new DynamicListsPagingMechanism<T>(log, activity, (PagingAdapter<T>) adapter, query, pageCountHelper.getPageCount(query),
                localDataEndPointProvider, remoteDataEndPointProvider, wholeList, autoRefresh);
    }
}
