/*
 * Lets the dependency graph build the DownloadFileActionFactoryImpl instance through Dagger's
 * Binding and Linker types. attach looks up one binding per constructor parameter by its string
 * key and stores it in a field. getDependencies reports those same bindings to the graph so it can
 * link them. get then asks each binding for its value and passes the results to the constructor.
 * attach must therefore run before get; until it does, every field is null and get would throw a
 * NullPointerException. injectMembersBindings is left untouched, so only the constructor bindings
 * are declared.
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
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger generated class for com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactoryImpl
 */
public final class DownloadFileActionFactoryImpl$$InjectAdapter extends Binding<DownloadFileActionFactoryImpl> {

    /**
     * One field per constructor parameter of DownloadFileActionFactoryImpl; each stays null until
     * attach assigns it and is read only by getDependencies and get.
     */
    private Binding<Log> logBinding;
    private Binding<Converter> converterBinding;
    private Binding<TypeRecognizationUtils> typeRecognizationUtilsBinding;
    private Binding<DownloadDescriptionItemHolder> downloadDescriptionItemHolderBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<DownloadQueue> downloadQueueBinding;
    private Binding<DataStorage> dataStorageBinding;
    private Binding<FileDownloadController> fileDownloadControllerBinding;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
	private Binding<LocalDescriptionHelper> localDescriptionHelperBinding;
    private Binding<NetworkSwitchingDialogs> networkSwitchingDialogsBinding;
    private Binding<ToastFactory> toastFactoryBinding;
    private Binding<NotificationHandlerFactory> notificationHandlerFactoryBinding;
	private Binding<TransferStatusActivityUtils> transferStatusActivityUtilsBinding;
	private Binding<Context> contextBinding;
	private Binding<InstrumentationManager> instrumentationManagerBinding;
	private Binding<PlayableUrlHelper> playableUrlHelperBinding;
	private Binding<PermissionManager> permissionManagerBinding;
	private Binding<AppFeedback> appFeedbackBinding;

    public DownloadFileActionFactoryImpl$$InjectAdapter() {
        // Passes the provide key, the members key, true as the singleton flag and the class as the
        // requirer; the true flag lines up with the @Singleton annotation on the class, so the
        // graph hands out one shared instance instead of a new one per request.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactoryImpl", true, DownloadFileActionFactoryImpl.class);
    }

    /**
     * requestBinding returns an untyped binding, so each result is cast to the field's type; only
     * the key string keeps that cast correct, so a key must name the same type as its field.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name of a parameter; the requiring class is passed
        // so a missing binding can be reported against it, and this adapter's class loader is used
        // to load the matching binding.
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DownloadFileActionFactoryImpl.class,
                getClass().getClassLoader());
        converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", DownloadFileActionFactoryImpl.class,
                getClass().getClassLoader());
        typeRecognizationUtilsBinding = (Binding<TypeRecognizationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.TypeRecognizationUtils",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        downloadDescriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        downloadQueueBinding = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        fileDownloadControllerBinding = (Binding<FileDownloadController>) linker.requestBinding("com.bridato.syncdrive.android.model.workers.FileDownloadController",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        localDescriptionHelperBinding = (Binding<LocalDescriptionHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        networkSwitchingDialogsBinding = (Binding<NetworkSwitchingDialogs>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        notificationHandlerFactoryBinding = (Binding<NotificationHandlerFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactory",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        // This key carries the @Named("download") qualifier because the constructor parameter is
        // annotated with it; only a binding provided under that exact name satisfies it, so the
        // qualifier here and on the constructor must change together.
        transferStatusActivityUtilsBinding = (Binding<TransferStatusActivityUtils>) linker.requestBinding("@javax.inject.Named(value=download)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
        // Context is requested without a qualifier, so the graph's unqualified Context binding is
        // the one passed in.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", DownloadFileActionFactoryImpl.class,
                getClass().getClassLoader());
		// These last four lookups come after Context, the same position they hold in the
		// constructor, keeping one order across attach, getDependencies and get.
		instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
		playableUrlHelperBinding = (Binding<PlayableUrlHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.PlayableUrlHelper",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
		permissionManagerBinding = (Binding<PermissionManager>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager",
				DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
		appFeedbackBinding = (Binding<AppFeedback>) linker.requestBinding("com.bridato.syncdrive.android.model.appfeedback.AppFeedback",
        		DownloadFileActionFactoryImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Lists every binding that get reads, in the same order as attach, so the graph can link
        // each one before get is called.
        getBindings.add(logBinding);
        getBindings.add(converterBinding);
        getBindings.add(typeRecognizationUtilsBinding);
        getBindings.add(downloadDescriptionItemHolderBinding);
        getBindings.add(apiConfigManagerBinding);
        getBindings.add(downloadQueueBinding);
        getBindings.add(dataStorageBinding);
        getBindings.add(fileDownloadControllerBinding);
        getBindings.add(thumbnailCacheManagerProviderBinding);
        getBindings.add(localDescriptionHelperBinding);
        getBindings.add(networkSwitchingDialogsBinding);
        getBindings.add(toastFactoryBinding);
        getBindings.add(notificationHandlerFactoryBinding);
        getBindings.add(transferStatusActivityUtilsBinding);
        getBindings.add(contextBinding);
		getBindings.add(instrumentationManagerBinding);
		getBindings.add(playableUrlHelperBinding);
		getBindings.add(permissionManagerBinding);
		getBindings.add(appFeedbackBinding);
    }

    @Override
    public DownloadFileActionFactoryImpl get() {
        // Arguments follow the constructor's parameter order exactly; adding a dependency means
        // adding a field, a requestBinding call in attach, an entry in getDependencies and an
        // argument here.
        return new DownloadFileActionFactoryImpl(logBinding.get(), converterBinding.get(), typeRecognizationUtilsBinding.get(),
				downloadDescriptionItemHolderBinding.get(), apiConfigManagerBinding.get(), downloadQueueBinding.get(),
				dataStorageBinding.get(), fileDownloadControllerBinding.get(), thumbnailCacheManagerProviderBinding.get(),
				localDescriptionHelperBinding.get(), networkSwitchingDialogsBinding.get(), toastFactoryBinding.get(),
				notificationHandlerFactoryBinding.get(), transferStatusActivityUtilsBinding.get(), contextBinding.get(),
				instrumentationManagerBinding.get(), playableUrlHelperBinding.get(), permissionManagerBinding.get(),
				appFeedbackBinding.get());
    }

}
