/*
 * Dagger 1 binding that builds RetrieveDetailsActionFactoryImpl through its constructor, using
 * seven dependencies. attach must run before get, because get reads the binding fields that attach
 * fills. getDependencies reports the same seven bindings to the graph so it can link them. The two
 * end points are requested as javax.inject.Provider keys rather than as direct instances. The
 * factory therefore receives providers, and end points are obtained only when a provider's get is
 * called, as RetrieveDetailsAction does for the selected mode.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RetrieveDetailsActionFactoryImpl$$InjectAdapter extends Binding<RetrieveDetailsActionFactoryImpl> {
    /**
     * These seven fields stay null until attach runs, and get dereferences every one of them.
     */
    private Binding<Log> logBinding;
    private Binding<TypeRecognized> typeRecognizedBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<Provider<LocalDataEndPoint>> localProviderBinding;
    private Binding<Provider<RemoteDataEndPoint>> remoteProviderBinding;
    private Binding<DialogFactory> dialogFactoryBinding;
    private Binding<DetailFormatter> detailFormatterBinding;

    public RetrieveDetailsActionFactoryImpl$$InjectAdapter() {
        // Passes the provide key, the members-injection key, the singleton flag set to true, and
        // the class that requires the binding.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactoryImpl", true, RetrieveDetailsActionFactoryImpl.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void attach(Linker linker) {
        // Each key is a fully qualified type name. The factory class is named as the requester,
        // and this adapter's class loader is used to resolve the key.
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", RetrieveDetailsActionFactoryImpl.class, getClass().getClassLoader());
        this.typeRecognizedBinding = (Binding<TypeRecognized>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.TypeRecognized", RetrieveDetailsActionFactoryImpl.class, getClass().getClassLoader());
        this.apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", RetrieveDetailsActionFactoryImpl.class, getClass().getClassLoader());
        // A key written as Provider<T> asks the graph for a provider of T rather than a T
        // instance. The local and remote end points are both requested this way.
        this.localProviderBinding = (Binding<Provider<LocalDataEndPoint>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint>", RetrieveDetailsActionFactoryImpl.class, getClass().getClassLoader());
        this.remoteProviderBinding = (Binding<Provider<RemoteDataEndPoint>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint>", RetrieveDetailsActionFactoryImpl.class, getClass().getClassLoader());
        this.dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", RetrieveDetailsActionFactoryImpl.class, getClass().getClassLoader());
        this.detailFormatterBinding = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", RetrieveDetailsActionFactoryImpl.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.logBinding);
        getBindings.add(this.typeRecognizedBinding);
        getBindings.add(this.apiConfigManagerBinding);
        getBindings.add(this.localProviderBinding);
        getBindings.add(this.remoteProviderBinding);
        getBindings.add(this.dialogFactoryBinding);
        getBindings.add(this.detailFormatterBinding);
    }

    @Override
    public final RetrieveDetailsActionFactoryImpl get() {
        // Argument order must match the constructor: log, type recognizer, config manager, local
        // provider, remote provider, dialog factory, then formatter.
        return new RetrieveDetailsActionFactoryImpl(this.logBinding.get(), this.typeRecognizedBinding.get(), this.apiConfigManagerBinding.get(), this.localProviderBinding.get(), this.remoteProviderBinding.get(), this.dialogFactoryBinding.get(), this.detailFormatterBinding.get());
    }
}
