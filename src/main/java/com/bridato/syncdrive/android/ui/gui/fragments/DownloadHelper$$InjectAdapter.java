/*
 * Dagger 1 binding that builds DownloadHelper objects for the object graph. The Linker first calls
 * attach, which looks up one binding for each dependency by its string key. getDependencies then
 * reports those bindings so the graph can link and check them. get builds the helper from the
 * seventeen constructor bindings, and injectMembers then sets the one field-injected dependency.
 * Every binding field stays null until attach has run, so get, injectMembers and getDependencies
 * all rely on attach being called first.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.NotificationManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.CancelAllDownloadTask;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.bridato.syncdrive.android.model.workers.PlaylistQueryController;
import com.bridato.syncdrive.android.model.workers.ShareResourcesQueryController;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DownloadHelper$$InjectAdapter extends Binding {
    /**
     * Binding for the AppFeedback field; it is not a constructor argument and is read only by
     * injectMembers.
     */
    private Binding<AppFeedback> appFeedback;
    private Binding<ToastFactory> toastFactory;
    private Binding<DownloadDescriptionItemHolder> descriptionItemHolder;
    /**
     * Keyed as a Provider rather than as a BundleHelper, so get passes the Provider itself and
     * DownloadHelper calls it whenever it needs an instance.
     */
    private Binding<Provider<BundleHelper>> bundleHelperProvider;
    private Binding<DownloadFileActionFactory> fileActionFactory;
    private Binding<PlaylistQueryController> playlistQueryController;
    private Binding<ShareResourcesQueryController> shareResourcesQueryController;
    private Binding<FileController> fileController;
    private Binding<NotificationManager> notificationManager;
    private Binding<NotificationCreator> notificationCreator;
    private Binding<DownloadQueue> downloadQueue;
    private Binding<Log> log;
    /**
     * Also a Provider binding, so DownloadHelper obtains a CancelAllDownloadTask only when it asks
     * for one.
     */
    private Binding<Provider<CancelAllDownloadTask>> cancelAllDownloadTaskProvider;
    private Binding<WarningFactory> warningFactory;
    private Binding<Context> context;
    private Binding<RemoteDescriptionFactory> remoteDescriptionFactory;
    private Binding<CsDtoBuilder> csDtoBuilder;
    private Binding<InstrumentationManager> instrumentationManager;

    @Override
    public final Object get() {
        // The argument order must match the DownloadHelper constructor exactly: seventeen values,
        // from the toast factory first to the instrumentation manager last, with appFeedback not
        // among them.
        DownloadHelper result = new DownloadHelper(this.toastFactory.get(), this.descriptionItemHolder.get(), this.bundleHelperProvider.get(), this.fileActionFactory.get(), this.playlistQueryController.get(), this.shareResourcesQueryController.get(), this.fileController.get(), this.notificationManager.get(), this.notificationCreator.get(), this.downloadQueue.get(), this.log.get(), this.cancelAllDownloadTaskProvider.get(), this.warningFactory.get(), this.context.get(), this.remoteDescriptionFactory.get(), this.csDtoBuilder.get(), this.instrumentationManager.get());
        // Constructor injection alone leaves appFeedback null, so this call fills it before the
        // object is returned.
        injectMembers(result);
        return result;
    }

    /**
     * Can also be called on its own for an existing instance; the cast throws ClassCastException
     * for anything that is not a DownloadHelper.
     */
    @Override
    public final void injectMembers(Object t) {
        ((DownloadHelper) t).appFeedback = this.appFeedback.get();
    }

    public DownloadHelper$$InjectAdapter() {
        // The first key serves requests for a DownloadHelper and the members/ key serves
        // members-only injection. The false flag means this adapter does not ask for a single
        // shared instance, and DownloadHelper.class is recorded as the type that needs it.
        super("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", "members/com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", false, DownloadHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each key is a fully qualified type name held in a string so the Linker can match it
        // against other bindings. DownloadHelper.class is named as the requester, and this class's
        // loader is used to load the type.
        this.toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", DownloadHelper.class, getClass().getClassLoader());
        this.descriptionItemHolder = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", DownloadHelper.class, getClass().getClassLoader());
        // The generic key requests a Provider binding for BundleHelper, not BundleHelper itself.
        this.bundleHelperProvider = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", DownloadHelper.class, getClass().getClassLoader());
        this.fileActionFactory = (Binding<DownloadFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory", DownloadHelper.class, getClass().getClassLoader());
        this.playlistQueryController = (Binding<PlaylistQueryController>) linker.requestBinding("com.bridato.syncdrive.android.model.workers.PlaylistQueryController", DownloadHelper.class, getClass().getClassLoader());
        this.shareResourcesQueryController = (Binding<ShareResourcesQueryController>) linker.requestBinding("com.bridato.syncdrive.android.model.workers.ShareResourcesQueryController", DownloadHelper.class, getClass().getClassLoader());
        this.fileController = (Binding<FileController>) linker.requestBinding("com.bridato.syncdrive.android.model.workers.FileController", DownloadHelper.class, getClass().getClassLoader());
        this.notificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", DownloadHelper.class, getClass().getClassLoader());
        this.notificationCreator = (Binding<NotificationCreator>) linker.requestBinding("com.bridato.syncdrive.android.model.application.NotificationCreator", DownloadHelper.class, getClass().getClassLoader());
        this.downloadQueue = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", DownloadHelper.class, getClass().getClassLoader());
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DownloadHelper.class, getClass().getClassLoader());
        this.cancelAllDownloadTaskProvider = (Binding<Provider<CancelAllDownloadTask>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.CancelAllDownloadTask>", DownloadHelper.class, getClass().getClassLoader());
        this.warningFactory = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", DownloadHelper.class, getClass().getClassLoader());
        this.context = (Binding<Context>) linker.requestBinding("android.content.Context", DownloadHelper.class, getClass().getClassLoader());
        this.remoteDescriptionFactory = (Binding<RemoteDescriptionFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory", DownloadHelper.class, getClass().getClassLoader());
        this.csDtoBuilder = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", DownloadHelper.class, getClass().getClassLoader());
        this.instrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", DownloadHelper.class, getClass().getClassLoader());
        // Only injectMembers reads this binding, but it must still be linked here along with the
        // constructor bindings.
        this.appFeedback = (Binding<AppFeedback>) linker.requestBinding("com.bridato.syncdrive.android.model.appfeedback.AppFeedback", DownloadHelper.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(this.toastFactory);
        getBindings.add(this.descriptionItemHolder);
        getBindings.add(this.bundleHelperProvider);
        getBindings.add(this.fileActionFactory);
        getBindings.add(this.playlistQueryController);
        getBindings.add(this.shareResourcesQueryController);
        getBindings.add(this.fileController);
        getBindings.add(this.notificationManager);
        getBindings.add(this.notificationCreator);
        getBindings.add(this.downloadQueue);
        getBindings.add(this.log);
        getBindings.add(this.cancelAllDownloadTaskProvider);
        getBindings.add(this.warningFactory);
        getBindings.add(this.context);
        getBindings.add(this.remoteDescriptionFactory);
        getBindings.add(this.csDtoBuilder);
        getBindings.add(this.instrumentationManager);
        injectMembersBindings.add(this.appFeedback);
    }
}
