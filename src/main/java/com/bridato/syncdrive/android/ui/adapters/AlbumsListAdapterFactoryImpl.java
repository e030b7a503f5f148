/*
 * Builds album and playlist list adapters: the injected context, log, configuration, resources
 * helper and paging-mechanism factory are kept once, and each create call hands them, together
 * with the calling screen and its filter, to a new AlbumsListAdapter.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import javax.inject.Inject;

public class AlbumsListAdapterFactoryImpl implements AlbumsListAdapterFactory {

    private final Context context;
    private final Log log;
    private final ApiConfigManager apiConfigManager;
    private final ResourcesHelper resourcesHelper;
    private final DynamicListsPagingMechanismFactory pagingMechanismFactory;

    @Inject
    public AlbumsListAdapterFactoryImpl(Context context, Log log, ApiConfigManager apiConfigManager,
            ResourcesHelper resourcesHelper, DynamicListsPagingMechanismFactory pagingMechanismFactory) {
        this.context = context;
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.resourcesHelper = resourcesHelper;
        this.pagingMechanismFactory = pagingMechanismFactory;
    }

    @Override
    public AlbumsListAdapter create(PagingActivity activity, String filter) {
        // A new adapter is made on every call; the factory keeps no adapter and shares only its
        // injected collaborators between them.
        return new AlbumsListAdapter(context, log, apiConfigManager, resourcesHelper, pagingMechanismFactory, activity, filter);
    }
}
