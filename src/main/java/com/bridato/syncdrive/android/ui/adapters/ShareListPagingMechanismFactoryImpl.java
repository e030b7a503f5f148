/*
 * Chooses and builds the paging mechanism of a shares list. create works out the page size from
 * the query. It builds a ShareResourceListPagingMechanism over the share resource end point when
 * the query is a ShareResourcesQueryDto, or a ShareListPagingMechanism over the share end point
 * for any other query. Last, it sets auto refresh on whichever mechanism it made. Both end points
 * come in as providers, so a mechanism gets one only when it requests a page.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.PageCountHelper;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareResourceDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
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
 * Builds the paging mechanism of a shares list: over the resources of one share for a share
 * resources query, else over the shares; the page size comes from the query.
 */
@Singleton
public class ShareListPagingMechanismFactoryImpl implements ShareListPagingMechanismFactory {

    private final Log log;
    /**
     * Feeds ShareListPagingMechanism, for every query that isn't a share resources query.
     */
    private final Provider<ShareDataEndPointImpl> shareDataEndPointProvider;
    /**
     * Feeds ShareResourceListPagingMechanism, for ShareResourcesQueryDto queries only.
     */
    private final Provider<ShareResourceDataEndPointImpl> shareResourceDataEndPointProvider;
    private final PageCountHelper pageCountHelper;

    @Inject
    public ShareListPagingMechanismFactoryImpl(Log log, Storage storage, AuthenticationStorage authenticationStorage,
            Provider<ShareDataEndPointImpl> shareDataEndPointProvider,
            Provider<ShareResourceDataEndPointImpl> shareResourceDataEndPointProvider,
            DownloadDescriptionItemHolder downloadDescriptionItemHolder, DataStorage dataStorage,
            OfflineModeManager offlineModeManager, PageCountHelper pageCountHelper, DialogFactory dialogFactory,
            ToastFactory toastFactory, WarningFactory warningFactory, BaseActivityUtils baseActivityUtils,
            ActivityRuntimeState activityRuntimeState, QueryLogicHelper queryLogicHelper) {
        this.log = log;
        this.shareDataEndPointProvider = shareDataEndPointProvider;
        this.shareResourceDataEndPointProvider = shareResourceDataEndPointProvider;
        this.pageCountHelper = pageCountHelper;
    }

    @Override
    public final <T extends AbstractDescriptionItem> AbstractListPagingMechanism<T> create(PagingActivity activity,
            PagingAdapter<T> adapter, ListQueryDto query, boolean autoRefresh) {
        // Worked out before the type test, so both kinds of mechanism get their page size the same
        // way.
        int pageSize = pageCountHelper.getPageCount(query);
        // The choice rests on the query's runtime class. A ShareResourcesQueryDto, or any subclass
        // of it, gets the resource mechanism; any other ListQueryDto gets the shares mechanism.
        // Both extend AbstractListPagingMechanism, so the caller sees one type.
        AbstractListPagingMechanism<T> mechanism = query instanceof ShareResourcesQueryDto
                ? new ShareResourceListPagingMechanism<T>(log, activity, adapter, query, pageSize, shareResourceDataEndPointProvider)
                : new ShareListPagingMechanism<T>(log, activity, adapter, query, pageSize, shareDataEndPointProvider);
        // Neither share mechanism's constructor takes the flag, so it is set here once the
        // mechanism exists and before it is handed back.
        mechanism.setAutoRefresh(autoRefresh);
        return mechanism;
    }
}
