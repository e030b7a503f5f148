/*
 * Builds NotificationHandler objects for download actions. One instance, marked @Singleton,
 * receives eleven collaborators once through constructor injection and keeps them. Each
 * createHandler call passes those same shared collaborators, together with the single
 * DownloadFileAction it is given, to a new NotificationHandler. Handlers made here therefore
 * differ only in their action and share every other dependency.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;

import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileAction;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class NotificationHandlerFactoryImpl implements NotificationHandlerFactory {

    private final PreferencesEndPoint preferencesEndPoint;
    private final NotificationUtils notificationUtils;
    private final DownloadDescriptionItemHolder downloadDescriptionItemHolder;
    private final Log log;
    private final DownloadQueue downloadQueue;
    private final WarningFactory warningFactory;
    private final TransferStatusActivityUtils transferStatusActivityUtils;
    private final Context context;
    private final PackageSignatureHelper packageSignatureHelper;
    private final PackageNameHelper packageNameHelper;
    private final NotificationFactory notificationFactory;

    /**
     * Dagger calls this through the inject adapter, which supplies the arguments in exactly this
     * order.
     */
    @Inject
    public NotificationHandlerFactoryImpl(PreferencesEndPoint preferencesEndPoint, NotificationUtils notificationUtils,
                                          DownloadDescriptionItemHolder downloadDescriptionItemHolder,
                                          Log log, DownloadQueue downloadQueue,
                                          WarningFactory warningFactory,
                                          @Named("download") TransferStatusActivityUtils transferStatusActivityUtils,
                                          Context context,
                                          PackageSignatureHelper packageSignatureHelper,
                                          PackageNameHelper packageNameHelper,
                                          NotificationFactory notificationFactory) {
        this.preferencesEndPoint = preferencesEndPoint;
        this.notificationUtils = notificationUtils;
        this.downloadDescriptionItemHolder = downloadDescriptionItemHolder;
        this.log = log;
        this.downloadQueue = downloadQueue;
        this.warningFactory = warningFactory;
        this.transferStatusActivityUtils = transferStatusActivityUtils;
        this.context = context;
        this.packageSignatureHelper = packageSignatureHelper;
        this.packageNameHelper = packageNameHelper;
        this.notificationFactory = notificationFactory;
    }

    /**
     * Returns a new handler on every call and caches nothing, so two calls with the same action
     * give two independent handlers. The NotificationHandler argument order differs from this
     * constructor's order: the action sits between the context and the package signature helper.
     */
    @Override
    public final NotificationHandler createHandler(DownloadFileAction downloadFileAction) {
        return new NotificationHandler(preferencesEndPoint, notificationUtils,
                downloadDescriptionItemHolder, log, downloadQueue,
                warningFactory, transferStatusActivityUtils, context,
                downloadFileAction, packageSignatureHelper, packageNameHelper, notificationFactory);
    }

}
