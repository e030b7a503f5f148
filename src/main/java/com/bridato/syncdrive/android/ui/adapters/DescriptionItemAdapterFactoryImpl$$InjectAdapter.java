/*
 * Supplies the dependency graph with one DescriptionItemAdapterFactoryImpl built from sixteen
 * collaborators. The linker first calls attach, which looks up one binding per constructor
 * argument by its string key. It then calls getDependencies, which reports those bindings so the
 * graph can link and check them. Finally get reads each binding and passes the values to the
 * constructor. The binding fields stay null until attach has run, so getDependencies and get rely
 * on that order.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionGridVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.LocalDescriptionGridVisitor;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for {@link DescriptionItemAdapterFactoryImpl}.
 */
public final class DescriptionItemAdapterFactoryImpl$$InjectAdapter extends Binding<DescriptionItemAdapterFactoryImpl> {

    /**
     * Each field holds the binding for one constructor argument and is filled by attach; the field
     * order mirrors the argument order used in get.
     */
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<DeviceProperties> devicePropertiesBinding;
    private Binding<DynamicListsPagingMechanismFactory> dynamicListsPagingMechanismFactoryBinding;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
    private Binding<DownloadDescriptionItemHolder> downloadDescriptionItemHolderBinding;
    /**
     * The four Provider-typed bindings hand over a Provider rather than a visitor, so the factory
     * and the adapters it builds can obtain visitors later instead of receiving them at
     * construction.
     */
    private Binding<Provider<DescriptionVisitor>> descriptionVisitorProviderBinding;
    private Binding<Provider<DescriptionVisitor>> pagedDescriptionVisitorProviderBinding;
    private Binding<Provider<LocalDescriptionGridVisitor>> localDescriptionGridVisitorProviderBinding;
    private Binding<Provider<DescriptionGridVisitor>> descriptionGridVisitorProviderBinding;
    private Binding<UploadStatusUiUpdater> uploadStatusUiUpdaterBinding;
    private Binding<ResourcesHelper> resourcesHelperBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;
    private Binding<RamDescriptionContainerHandler> ramDescriptionContainerHandlerBinding;
    private Binding<OfflineAccessManager> offlineAccessManagerBinding;
    public DescriptionItemAdapterFactoryImpl$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactoryImpl", true, DescriptionItemAdapterFactoryImpl.class);
    }
    /**
     * Resolves every dependency by the fully qualified name of its type, naming the built class as
     * the requester and using this class's loader. The casts are unchecked, so a key whose bound
     * type differs from the field type is not caught here; it fails in get, when the value is
     * passed to the constructor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        devicePropertiesBinding = (Binding<DeviceProperties>) linker.requestBinding("com.minonia.storage.configuration.DeviceProperties", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        dynamicListsPagingMechanismFactoryBinding = (Binding<DynamicListsPagingMechanismFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        downloadDescriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        // A key written as Provider<...> asks the linker for a provider of the named type rather
        // than for an instance of it.
        descriptionVisitorProviderBinding = (Binding<Provider<DescriptionVisitor>>) linker.requestBinding("javax.inject.Provider<com.minonia.containers.visitors.DescriptionVisitor>", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        pagedDescriptionVisitorProviderBinding = (Binding<Provider<DescriptionVisitor>>) linker.requestBinding("javax.inject.Provider<com.minonia.containers.visitors.DescriptionVisitor>", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        localDescriptionGridVisitorProviderBinding = (Binding<Provider<LocalDescriptionGridVisitor>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.description.visitor.LocalDescriptionGridVisitor>", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        descriptionGridVisitorProviderBinding = (Binding<Provider<DescriptionGridVisitor>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionGridVisitor>", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        uploadStatusUiUpdaterBinding = (Binding<UploadStatusUiUpdater>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        resourcesHelperBinding = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        ramDescriptionContainerHandlerBinding = (Binding<RamDescriptionContainerHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
        offlineAccessManagerBinding = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", DescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    }
    /**
     * Adds all sixteen bindings to getBindings, because get reads each one. injectMembersBindings
     * is left untouched, since get hands every value to the constructor and injects no fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        getBindings.add(logBinding);
        getBindings.add(apiConfigManagerBinding);
        getBindings.add(devicePropertiesBinding);
        getBindings.add(dynamicListsPagingMechanismFactoryBinding);
        getBindings.add(thumbnailCacheManagerProviderBinding);
        getBindings.add(downloadDescriptionItemHolderBinding);
        getBindings.add(descriptionVisitorProviderBinding);
        getBindings.add(pagedDescriptionVisitorProviderBinding);
        getBindings.add(localDescriptionGridVisitorProviderBinding);
        getBindings.add(descriptionGridVisitorProviderBinding);
        getBindings.add(uploadStatusUiUpdaterBinding);
        getBindings.add(resourcesHelperBinding);
        getBindings.add(baseActivityUtilsBinding);
        getBindings.add(ramDescriptionContainerHandlerBinding);
        getBindings.add(offlineAccessManagerBinding);
    }
    /**
     * Builds a new factory on each call; a single shared instance results only because the
     * constructor marked this binding as a singleton.
     */
    @Override
    public DescriptionItemAdapterFactoryImpl get() {
        // Arguments are positional and are evaluated from left to right. The two
        // Provider<DescriptionVisitor> values have the same type, so swapping them here still
        // compiles but hands each provider to the other parameter.
        DescriptionItemAdapterFactoryImpl result = new DescriptionItemAdapterFactoryImpl(contextBinding.get(), logBinding.get(), apiConfigManagerBinding.get(), devicePropertiesBinding.get(), dynamicListsPagingMechanismFactoryBinding.get(), thumbnailCacheManagerProviderBinding.get(), downloadDescriptionItemHolderBinding.get(), descriptionVisitorProviderBinding.get(), pagedDescriptionVisitorProviderBinding.get(), localDescriptionGridVisitorProviderBinding.get(), descriptionGridVisitorProviderBinding.get(), uploadStatusUiUpdaterBinding.get(), resourcesHelperBinding.get(), baseActivityUtilsBinding.get(), ramDescriptionContainerHandlerBinding.get(), offlineAccessManagerBinding.get());
        return result;
    }
}
