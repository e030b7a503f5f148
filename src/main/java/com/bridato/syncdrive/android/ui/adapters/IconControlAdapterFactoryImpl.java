/*
 * Builds an IconControlAdapter for each list of icon rows. The singleton gets the context, log,
 * API configuration, resources helper and activity utilities once by injection, and passes all
 * five to every adapter it makes together with the rows of that call. Adapters made by it
 * therefore share these helpers but not their rows.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds an icon list adapter for each list of icon rows.
 */
@Singleton
public class IconControlAdapterFactoryImpl implements IconControlAdapterFactory {

    private final Context context;
    private final Log log;
    private final ApiConfigManager apiConfigManager;
    private final ResourcesHelper resourcesHelper;
    private final BaseActivityUtils baseActivityUtils;

    @Inject
    public IconControlAdapterFactoryImpl(Context context, Log log, ApiConfigManager apiConfigManager,
            ResourcesHelper resourcesHelper, BaseActivityUtils baseActivityUtils) {
        this.context = context;
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.resourcesHelper = resourcesHelper;
        this.baseActivityUtils = baseActivityUtils;
    }

    @Override
    public final IconControlAdapter create(List<IconItem> iconItems) {
        // A new adapter per call; the rows go in last, after the shared helpers.
        return new IconControlAdapter(context, log, apiConfigManager, resourcesHelper, baseActivityUtils, iconItems);
    }
}
