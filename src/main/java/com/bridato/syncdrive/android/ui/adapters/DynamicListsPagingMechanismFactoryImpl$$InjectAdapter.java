/*
 * Supplies the dependency graph with one DynamicListsPagingMechanismFactoryImpl built from
 * seventeen collaborators. They cover logging, storage, authentication, local and remote data
 * endpoints, offline mode, page counting, dialogs, toasts, warnings and activity state. The linker
 * calls attach to look up one binding per constructor argument by key, then getDependencies to
 * report them, and get to read them and call the constructor. Every binding field is null until
 * attach has run, so the other two methods depend on that order.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.PageCountHelper;
import com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.DataStorage;
import com.minonia.storage.Storage;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for {@link DynamicListsPagingMechanismFactoryImpl}.
 */
public final class DynamicListsPagingMechanismFactoryImpl$$InjectAdapter extends Binding<DynamicListsPagingMechanismFactoryImpl> {

    /**
     * Binding slots, one per constructor argument, declared in the same order in which get passes
     * them.
     */
    private Binding<Log> logBinding;
    private Binding<Storage> storageBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<AuthenticationStorage> authenticationStorageBinding;
    /**
     * Both endpoint dependencies arrive as Providers, so the built factory holds a source of
     * endpoints rather than one fixed local and one fixed remote endpoint.
     */
    private Binding<Provider<LocalDataEndPoint>> localDataEndPointProviderBinding;
    private Binding<Provider<RemoteDataEndPoint>> remoteDataEndPointProviderBinding;
    private Binding<DownloadDescriptionItemHolder> downloadDescriptionItemHolderBinding;
    private Binding<DataStorage> dataStorageBinding;
    private Binding<DeviceProperties> devicePropertiesBinding;
    private Binding<OfflineModeManager> offlineModeManagerBinding;
    private Binding<PageCountHelper> pageCountHelperBinding;
    private Binding<DialogFactory> dialogFactoryBinding;
    private Binding<ToastFactory> toastFactoryBinding;
    private Binding<WarningFactory> warningFactoryBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;
    private Binding<RamDescriptionContainerHandler> ramDescriptionContainerHandlerBinding;
    private Binding<ActivityRuntimeState> activityRuntimeStateBinding;
    /**
     * Registers under the class's own name and its "members/" key. The true flag makes the graph
     * keep one shared instance of the factory.
     */
    public DynamicListsPagingMechanismFactoryImpl$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactoryImpl", true, DynamicListsPagingMechanismFactoryImpl.class);
    }
    /**
     * Requests each binding by the fully qualified name of its type, naming the built class as the
     * requester and loading through this class's class loader. The casts are unchecked, so a key
     * that binds a different type from the field's goes unnoticed until get passes the value to
     * the constructor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        storageBinding = (Binding<Storage>) linker.requestBinding("com.minonia.storage.Storage", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        authenticationStorageBinding = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        // Keys wrapped in Provider<...> ask for a provider of the endpoint type, not for an
        // endpoint instance; this must stay in step with the Provider parameter types of the
        // constructor.
        localDataEndPointProviderBinding = (Binding<Provider<LocalDataEndPoint>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint>", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        remoteDataEndPointProviderBinding = (Binding<Provider<RemoteDataEndPoint>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint>", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        downloadDescriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        devicePropertiesBinding = (Binding<DeviceProperties>) linker.requestBinding("com.minonia.storage.configuration.DeviceProperties", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        pageCountHelperBinding = (Binding<PageCountHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.PageCountHelper", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        warningFactoryBinding = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        ramDescriptionContainerHandlerBinding = (Binding<RamDescriptionContainerHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
        activityRuntimeStateBinding = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", DynamicListsPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    }
    /**
     * Lists all seventeen bindings under getBindings, because get reads every one of them. Nothing
     * is added to injectMembersBindings, since all values go through the constructor.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(logBinding);
        getBindings.add(storageBinding);
        getBindings.add(apiConfigManagerBinding);
        getBindings.add(authenticationStorageBinding);
        getBindings.add(localDataEndPointProviderBinding);
        getBindings.add(remoteDataEndPointProviderBinding);
        getBindings.add(downloadDescriptionItemHolderBinding);
        getBindings.add(dataStorageBinding);
        getBindings.add(devicePropertiesBinding);
        getBindings.add(offlineModeManagerBinding);
        getBindings.add(pageCountHelperBinding);
        getBindings.add(dialogFactoryBinding);
        getBindings.add(toastFactoryBinding);
        getBindings.add(warningFactoryBinding);
        getBindings.add(baseActivityUtilsBinding);
        getBindings.add(ramDescriptionContainerHandlerBinding);
        getBindings.add(activityRuntimeStateBinding);
    }
    /**
     * Creates a new factory from the current value of every binding. Callers share one instance
     * only because the binding was declared a singleton.
     */
    @Override
    public DynamicListsPagingMechanismFactoryImpl get() {
        // Seventeen positional arguments, evaluated from left to right. No two of them share a
        // type, so a misplaced argument fails to compile. Adding a constructor parameter needs a
        // matching field, a request in attach and an entry in getDependencies as well as a new
        // argument here.
        DynamicListsPagingMechanismFactoryImpl result = new DynamicListsPagingMechanismFactoryImpl(logBinding.get(), storageBinding.get(), apiConfigManagerBinding.get(), authenticationStorageBinding.get(), localDataEndPointProviderBinding.get(), remoteDataEndPointProviderBinding.get(), downloadDescriptionItemHolderBinding.get(), dataStorageBinding.get(), devicePropertiesBinding.get(), offlineModeManagerBinding.get(), pageCountHelperBinding.get(), dialogFactoryBinding.get(), toastFactoryBinding.get(), warningFactoryBinding.get(), baseActivityUtilsBinding.get(), ramDescriptionContainerHandlerBinding.get(), activityRuntimeStateBinding.get());
        return result;
    }
}
