/*
 * Builds the adapter of a shares list and wires it to its paging. create makes a
 * CursorDescriptionItemAdapter with a share visitor taken from the provider and the query's type
 * of item. It then asks the share list paging mechanism factory for a mechanism over the same
 * query and stores that mechanism in the adapter. That factory picks the share resources mechanism
 * or the shares one by the query's type.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Builds shares list adapters, each paged by a share list paging mechanism over its query.
 */
@Singleton
public class ShareDescriptionItemAdapterFactoryImpl implements ShareDescriptionItemAdapterFactory {

    private final Log log;
    private final ShareListPagingMechanismFactory shareListPagingMechanismFactory;
    /**
     * Asked once per adapter in create, so each adapter receives the visitor the provider gives at
     * that moment.
     */
    private final Provider<ShareVisitor> shareVisitorProvider;

    @Inject
    public ShareDescriptionItemAdapterFactoryImpl(Context context, Log log, ApiConfigManager apiConfigManager,
            DeviceProperties deviceProperties, ShareListPagingMechanismFactory shareListPagingMechanismFactory,
            ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, Provider<ShareVisitor> shareVisitorProvider,
            ResourcesHelper resourcesHelper, BaseActivityUtils baseActivityUtils, QueryLogicHelper queryLogicHelper) {
        this.log = log;
        this.shareListPagingMechanismFactory = shareListPagingMechanismFactory;
        this.shareVisitorProvider = shareVisitorProvider;
    }

    @Override
    public final CursorDescriptionItemAdapter create(Context context, PagingActivity pagingActivity, ListQueryDto query,
            boolean autoRefresh) {
        // The adapter gets the context of this call, not an injected one, and the query's type of
        // item.
        CursorDescriptionItemAdapter adapter = new CursorDescriptionItemAdapter(context, log, pagingActivity,
                shareVisitorProvider.get(), query.getTypeOfItem());
        // Made after the adapter because the mechanism takes the adapter it feeds. It is set
        // straight on the package-visible field, so the adapter has no mechanism until this line
        // runs.
        adapter.pagingMechanism = shareListPagingMechanismFactory.create(pagingActivity, adapter, query, autoRefresh);
        return adapter;
    }
}
