/*
 * Creates the Files object for each listing screen from one set of injected collaborators. The
 * injector builds a single instance, which stores what it is given once. Each call to create
 * passes the stored objects, the given activity and a DynamicContextMenu fetched from its provider
 * at that moment to a new Files. Screens therefore share everything except the activity and the
 * menu.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Holds the shared collaborators of the file opener; each screen gets its own Files, with its own
 * context menu.
 */
@Singleton
public class FilesFactoryImpl implements FilesFactory {

    private final Log log;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    private final TypeRecognized typeRecognized;
    private final TypeRecognizationUtils typeRecognizationUtils;
    private final AdHocDownloader adHocDownloader;
    private final DialogFactory dialogFactory;
    private final ToastFactory toastFactory;
    /**
     * Kept as a provider and read with get on every create call, not once during construction.
     */
    private final Provider<DynamicContextMenu> dynamicContextMenuProvider;
    private final Converter converter;
    private final FileFactory fileFactory;
    private final OfflineAccessManager offlineAccessManager;
    private final WarningFactory warningFactory;

    /**
     * Called by the injector. Apart from the menu provider, each argument kept here is handed
     * unchanged to every Files this factory makes.
     */
    @Inject
    public FilesFactoryImpl(Log log, ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, TypeRecognized typeRecognized,
            TypeRecognizationUtils typeRecognizationUtils, AdHocDownloader adHocDownloader, DialogFactory dialogFactory,
            ToastFactory toastFactory, Provider<DynamicContextMenu> dynamicContextMenuProvider, ApiConfigManager apiConfigManager,
            Converter converter, FileFactory fileFactory, OfflineAccessManager offlineAccessManager, WarningFactory warningFactory) {
        this.log = log;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.typeRecognized = typeRecognized;
        this.typeRecognizationUtils = typeRecognizationUtils;
        this.adHocDownloader = adHocDownloader;
        this.dialogFactory = dialogFactory;
        this.toastFactory = toastFactory;
        this.dynamicContextMenuProvider = dynamicContextMenuProvider;
        this.converter = converter;
        this.fileFactory = fileFactory;
        this.offlineAccessManager = offlineAccessManager;
        this.warningFactory = warningFactory;
    }

    @Override
    public final Files create(PagingActivity activity) {
        // Makes a new Files bound to the given activity on every call. The arguments follow the
        // order of the Files constructor, where the menu and the activity sit among the shared
        // collaborators. Several parameters could be swapped by mistake, so a change to that
        // constructor must be matched here.
        return new Files(log, thumbnailCacheManagerProvider, typeRecognized, typeRecognizationUtils, adHocDownloader,
                dynamicContextMenuProvider.get(), dialogFactory, toastFactory, activity, converter, fileFactory,
                offlineAccessManager, warningFactory);
    }
}
