/*
 * Builds a FileDetailsListAdapter for each list of detail rows, from the application context, log
 * and API configuration injected once into this singleton; it holds no state of any list, so one
 * instance serves every details screen.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds a file details list adapter for each list of detail rows.
 */
@Singleton
public class FileDetailsListAdapterFactoryImpl implements FileDetailsListAdapterFactory {

    private final Context context;
    private final Log log;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public FileDetailsListAdapterFactoryImpl(Context context, Log log, ApiConfigManager apiConfigManager,
            ResourcesHelper resourcesHelper) {
        this.context = context;
        this.log = log;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public final FileDetailsListAdapter create(List<IconItem> iconItems) {
        // Each call makes a new adapter over the rows it is given.
        return new FileDetailsListAdapter(context, log, apiConfigManager, iconItems);
    }
}
