/*
 * Builds a ShareResourceListPagingMechanism for any query it is given, unlike the shares list
 * factory, which picks a mechanism by query type. create asks the page count helper for the
 * query's page size, builds the mechanism over the share resource end point provider, sets auto
 * refresh on it and returns it.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.PageCountHelper;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareResourceDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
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
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Builds share resource paging mechanisms; the page size comes from the query.
 */
@Singleton
public class ShareResourceListPagingMechanismFactoryImpl implements ShareResourceListPagingMechanismFactory {

    private final Log log;
    /**
     * Handed to every mechanism made here; each mechanism calls get when it requests a page.
     */
    private final Provider<ShareResourceDataEndPointImpl> shareResourceDataEndPointProvider;
    /**
     * Gives each mechanism its page size from its query.
     */
    private final PageCountHelper pageCountHelper;

    @Inject
    public ShareResourceListPagingMechanismFactoryImpl(Log log, Storage storage, AuthenticationStorage authenticationStorage,
            Provider<ShareDataEndPointImpl> shareDataEndPointProvider,
            Provider<ShareResourceDataEndPointImpl> shareResourceDataEndPointProvider,
            DownloadDescriptionItemHolder downloadDescriptionItemHolder, DataStorage dataStorage,
            OfflineModeManager offlineModeManager, PageCountHelper pageCountHelper, DialogFactory dialogFactory,
            ToastFactory toastFactory, WarningFactory warningFactory, BaseActivityUtils baseActivityUtils,
            ActivityRuntimeState activityRuntimeState, QueryLogicHelper queryLogicHelper) {
        this.log = log;
        this.shareResourceDataEndPointProvider = shareResourceDataEndPointProvider;
        this.pageCountHelper = pageCountHelper;
    }

    @Override
    public final <T extends AbstractDescriptionItem> ShareResourceListPagingMechanism<T> create(PagingActivity activity,
            PagingAdapter<?> adapter, ListQueryDto query, boolean autoRefresh) {
        // The adapter cast is unchecked because of generic erasure. The caller must pass an
        // adapter whose items are T; otherwise the mismatch shows only later, where items are read
        // as T. The query isn't checked to be a ShareResourcesQueryDto; it goes to the end point
        // as it is.
        ShareResourceListPagingMechanism<T> mechanism = new ShareResourceListPagingMechanism<T>(log, activity, (PagingAdapter<T>) adapter, query,
                pageCountHelper.getPageCount(query), shareResourceDataEndPointProvider);
        // The constructor takes no auto refresh flag, so it is set after construction and before
        // return.
        mechanism.setAutoRefresh(autoRefresh);
        return mechanism;
    }
}
