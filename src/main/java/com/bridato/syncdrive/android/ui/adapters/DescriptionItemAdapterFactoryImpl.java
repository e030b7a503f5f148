/*
 * Holds one shared set of UI and model collaborators and turns each create call into a new
 * DescriptionItemAdapter for a given screen and list. The dependency graph builds the factory once
 * through its constructor. create then combines the stored collaborators with the per-call
 * activity, list view, query, recycle-bin flag and location. Every adapter made by one factory
 * receives the same collaborator instances, while the visitor collaborators are passed as
 * Providers rather than as instances.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionGridVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.LocalDescriptionGridVisitor;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Factory for creating new adapter instances.
 */
@Singleton
public class DescriptionItemAdapterFactoryImpl implements DescriptionItemAdapterFactory {

    /**
     * Context handed unchanged to every adapter this factory creates.
     */
    private final Context context;

    private final Log log;

    private final ApiConfigManager apiConfigManager;

    private final DeviceProperties deviceProperties;

    private final DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory;

    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;

    private final DownloadDescriptionItemHolder downloadDescriptionItemHolder;

    /**
     * This field and the next share the type Provider<DescriptionVisitor>, so the only thing that
     * tells them apart is their position in the constructor and in create.
     */
    private final Provider<DescriptionVisitor> descriptionVisitorProvider;

    private final Provider<DescriptionVisitor> pagedDescriptionVisitorProvider;

    /**
     * Grid visitors are also kept as Providers, so each adapter can ask for them when it needs
     * them rather than being given one fixed object.
     */
    private final Provider<LocalDescriptionGridVisitor> localDescriptionGridVisitorProvider;

    private final Provider<DescriptionGridVisitor> descriptionGridVisitorProvider;

    private final UploadStatusUiUpdater uploadStatusUiUpdater;

    private final ResourcesHelper resourcesHelper;

    private final BaseActivityUtils baseActivityUtils;

    private final RamDescriptionContainerHandler ramDescriptionContainerHandler;

    private final OfflineAccessManager offlineAccessManager;

    /**
     * Called by the dependency graph. It only stores its arguments and checks none of them for
     * null.
     */
    @Inject
    public DescriptionItemAdapterFactoryImpl(Context context, Log log, ApiConfigManager apiConfigManager,
                                             DeviceProperties deviceProperties,
                                             DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory,
                                             ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                                             DownloadDescriptionItemHolder downloadDescriptionItemHolder,
                                             Provider<DescriptionVisitor> descriptionVisitorProvider,
                                             Provider<DescriptionVisitor> pagedDescriptionVisitorProvider,
                                             Provider<LocalDescriptionGridVisitor>
                                                     localDescriptionGridVisitorProvider,
                                             Provider<DescriptionGridVisitor> descriptionGridVisitorProvider,
                                             UploadStatusUiUpdater uploadStatusUiUpdater,
                                             ResourcesHelper resourcesHelper, BaseActivityUtils baseActivityUtils,
                                             RamDescriptionContainerHandler ramDescriptionContainerHandler,
                                             OfflineAccessManager offlineAccessManager) {

        this.context = context;
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.deviceProperties = deviceProperties;
        this.dynamicListsPagingMechanismFactory = dynamicListsPagingMechanismFactory;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.downloadDescriptionItemHolder = downloadDescriptionItemHolder;
        this.descriptionVisitorProvider = descriptionVisitorProvider;
        this.pagedDescriptionVisitorProvider = pagedDescriptionVisitorProvider;
        this.localDescriptionGridVisitorProvider = localDescriptionGridVisitorProvider;
        this.descriptionGridVisitorProvider = descriptionGridVisitorProvider;
        this.uploadStatusUiUpdater = uploadStatusUiUpdater;
        this.resourcesHelper = resourcesHelper;
        this.baseActivityUtils = baseActivityUtils;
        this.ramDescriptionContainerHandler = ramDescriptionContainerHandler;
        this.offlineAccessManager = offlineAccessManager;
    }

    /**
     * Returns a fresh adapter on every call and caches nothing, so the caller must keep its own
     * reference. activity, listView, listQuery, recycleBin and adapterLocation go straight to the
     * adapter without any checks.
     */
    @Override
    public final DescriptionItemAdapter create(PagingActivity activity, AbsListView listView,
                                                      ListQueryDto listQuery, boolean recycleBin,
                                                      int adapterLocation) {
        // The argument order follows DescriptionItemAdapter's constructor, not this class's
        // fields. ramDescriptionContainerHandler comes sixth, right after
        // dynamicListsPagingMechanismFactory, and the five per-call values come last.
        return new DescriptionItemAdapter(context, log, apiConfigManager, deviceProperties,
                dynamicListsPagingMechanismFactory, ramDescriptionContainerHandler, thumbnailCacheManagerProvider,
                downloadDescriptionItemHolder, descriptionVisitorProvider, pagedDescriptionVisitorProvider,
                localDescriptionGridVisitorProvider, descriptionGridVisitorProvider, uploadStatusUiUpdater,
                resourcesHelper, baseActivityUtils, activity, listView, listQuery, recycleBin, adapterLocation);
    }

}
