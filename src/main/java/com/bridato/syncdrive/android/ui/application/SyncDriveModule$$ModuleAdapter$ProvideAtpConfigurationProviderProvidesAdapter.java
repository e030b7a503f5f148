/*
 * Binds com.minonia.auth.AuthenticationConfigurationProvider to
 * SyncDriveModule.provideAtpConfigurationProvider, which builds it from the graph's Client and
 * ApiConfigManager. The Linker calls attach to request those two bindings and getDependencies to
 * report them for linking. get then passes both instances to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAtpConfigurationProviderProvidesAdapter extends ProvidesBinding {
    private Binding<Client> clientBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Both bindings must be linked by this point; a null field means attach was never called.
        return this.module.provideAtpConfigurationProvider(this.clientBinding.get(), this.apiConfigManagerBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAtpConfigurationProviderProvidesAdapter(SyncDriveModule module) {
        // The key names the provider type, not the module method, so injection sites must ask for
        // AuthenticationConfigurationProvider to receive this value.
        super("com.minonia.auth.AuthenticationConfigurationProvider", true, "com.bridato.syncdrive.android.ui" +
                ".application.SyncDriveModule", "provideAtpConfigurationProvider");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.clientBinding = (Binding<Client>) linker.requestBinding("com.bridato.syncdrive.android.model" +
                ".configuration.Client", SyncDriveModule.class, getClass().getClassLoader());
        this.apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model" +
                ".configuration.ApiConfigManager", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.clientBinding);
        set.add(this.apiConfigManagerBinding);
    }
}
