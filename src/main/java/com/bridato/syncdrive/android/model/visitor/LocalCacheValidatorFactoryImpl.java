/*
 * Keeps the five collaborators it receives at construction and passes them, with each call's
 * listener and size limit, into a new LocalCacheValidator. Every create call returns a fresh
 * validator, and the factory keeps no per-call state.
 */
package com.bridato.syncdrive.android.model.visitor;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Makes LocalCacheValidators with the app's storage, type recognition, thumbnail cache and
 * configuration.
 */
public class LocalCacheValidatorFactoryImpl implements LocalCacheValidatorFactory {

    private final Log log;
    private final DataStorage dataStorage;
    private final TypeRecognizationUtils typeRecognizationUtils;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    private final ApiConfigManager apiConfigManager;

    /**
     * Built by the injector; every dependency is final and set once, so one factory can serve any
     * number of create calls.
     */
    @Inject
    public LocalCacheValidatorFactoryImpl(Log log, DataStorage dataStorage, TypeRecognizationUtils typeRecognizationUtils,
                                          ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                                          ApiConfigManager apiConfigManager) {
        this.log = log;
        this.dataStorage = dataStorage;
        this.typeRecognizationUtils = typeRecognizationUtils;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public LocalCacheValidator create(LocalCacheValidator.LocalCacheValidatorListener listener, int sizeLimit) {
        // The listener goes between the thumbnail cache provider and the configuration, and the
        // size limit goes last; a -1 limit is passed through unchanged.
        return new LocalCacheValidator(log, dataStorage, typeRecognizationUtils, thumbnailCacheManagerProvider, listener,
                apiConfigManager, sizeLimit);
    }
}
