/*
 * Holds one shared set of nineteen collaborators, received once through the injected constructor.
 * It hands them to a new download action or offline-access action each time one is requested for
 * an item uuid. Both create methods pass the same fields in the same order, with the uuid placed
 * right after the context. They differ only in that the offline-access action also receives the
 * playable URL helper. Nothing is cached per uuid, so every call yields a fresh action that shares
 * the factory's collaborator instances.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactory;
import com.bridato.syncdrive.android.ui.offline.fileactions.OfflineAccessFileAction;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Marked singleton so the graph creates one factory, and every action it creates therefore reuses
 * the same collaborator objects.
 */
@Singleton
public class DownloadFileActionFactoryImpl implements DownloadFileActionFactory {

	private final Log log;
	private final Converter converter;
	private final TypeRecognizationUtils typeRecognizationUtils;
	private final DownloadDescriptionItemHolder downloadDescriptionItemHolder;
	private final ApiConfigManager apiConfigManager;
	private final DownloadQueue downloadQueue;
	private final DataStorage dataStorage;
	private final FileDownloadController fileDownloadController;
	private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
	private final LocalDescriptionHelper localDescriptionHelper;
	private final NetworkSwitchingDialogs networkSwitchingDialogs;
	private final ToastFactory toastFactory;
	private final NotificationHandlerFactory notificationHandlerFactory;
	private final TransferStatusActivityUtils transferStatusActivityUtils;
	private final Context context;
	private final InstrumentationManager instrumentationManager;
	/**
	 * Read only by createOfflineAccessFileAction; the plain download action is built without it.
	 */
	private final PlayableUrlHelper playableUrlHelper;
	private final PermissionManager permissionManager;
	private final AppFeedback appFeedback;

    @Inject
    public DownloadFileActionFactoryImpl(Log log, Converter converter, TypeRecognizationUtils typeRecognizationUtils,
										 DownloadDescriptionItemHolder downloadDescriptionItemHolder, ApiConfigManager apiConfig,
										 DownloadQueue downloadQueue, DataStorage dataStorage, FileDownloadController fileDownloadController,
										 ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, LocalDescriptionHelper localDescriptionHelper,
										 NetworkSwitchingDialogs networkSwitchingDialogs, ToastFactory toastFactory,
										 NotificationHandlerFactory notificationHandlerFactory,
										 @Named("download") TransferStatusActivityUtils transferStatusActivityUtils, Context context,
										 InstrumentationManager instrumentationManager, PlayableUrlHelper playableUrlHelper,
										 PermissionManager permissionManager, AppFeedback appFeedback) {
		this.log = log;
		this.converter = converter;
		this.typeRecognizationUtils = typeRecognizationUtils;
		this.downloadDescriptionItemHolder = downloadDescriptionItemHolder;
		this.apiConfigManager = apiConfig;
		this.downloadQueue = downloadQueue;
		this.dataStorage = dataStorage;
		this.fileDownloadController = fileDownloadController;
		this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
		this.localDescriptionHelper = localDescriptionHelper;
		this.networkSwitchingDialogs = networkSwitchingDialogs;
		this.toastFactory = toastFactory;
		this.notificationHandlerFactory = notificationHandlerFactory;
		this.transferStatusActivityUtils = transferStatusActivityUtils;
		this.context = context;
		this.instrumentationManager = instrumentationManager;
		this.playableUrlHelper = playableUrlHelper;
		this.permissionManager = permissionManager;
		this.appFeedback = appFeedback;
    }

    /**
     * Builds a new action on each call and keeps no reference to it, so two calls with the same
     * uuid give two separate actions.
     */
    @Override
    public final DownloadFileAction createDownloadFileAction(long uuid) {
        // The uuid goes in right after context and is passed through unchanged, followed by
        // instrumentationManager, permissionManager and appFeedback.
        return new DownloadFileAction(log, converter, typeRecognizationUtils, downloadDescriptionItemHolder, apiConfigManager,
				downloadQueue, dataStorage, fileDownloadController, thumbnailCacheManagerProvider,
				localDescriptionHelper, networkSwitchingDialogs, toastFactory, notificationHandlerFactory,
				transferStatusActivityUtils, context, uuid, instrumentationManager, permissionManager, appFeedback);
    }

    @Override
    public final OfflineAccessFileAction createOfflineAccessFileAction(long uuid) {
        // Same argument list as createDownloadFileAction with playableUrlHelper inserted between
        // instrumentationManager and permissionManager, so the two constructors take different
        // argument lists and an edit to one call does not carry over to the other.
        return new OfflineAccessFileAction(log, converter, typeRecognizationUtils, downloadDescriptionItemHolder, apiConfigManager,
				downloadQueue, dataStorage, fileDownloadController, thumbnailCacheManagerProvider,
				localDescriptionHelper, networkSwitchingDialogs, toastFactory, notificationHandlerFactory,
				transferStatusActivityUtils, context, uuid, instrumentationManager, playableUrlHelper, permissionManager, appFeedback);
    }
}
