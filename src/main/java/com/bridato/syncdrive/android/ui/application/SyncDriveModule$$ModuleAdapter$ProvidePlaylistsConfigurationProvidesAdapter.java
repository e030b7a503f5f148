/*
 * Binds the playlists Configuration type to the module's providePlaylistsConfiguration, fed with
 * the VaultPlaylistsConfiguration instance from the graph. Dagger calls attach to resolve that
 * dependency, getDependencies to record it for graph validation, and get to produce the value;
 * because the constructor passes true, the graph caches the first Configuration.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.VaultPlaylistsConfiguration;
import com.minonia.android.vault.playlists.dv.Configuration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePlaylistsConfigurationProvidesAdapter extends ProvidesBinding<Configuration> {

    private final SyncDriveModule module;
    private Binding<VaultPlaylistsConfiguration> vaultPlaylistsConfigurationBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePlaylistsConfigurationProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.android.vault.playlists.dv.Configuration", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePlaylistsConfiguration");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        vaultPlaylistsConfigurationBinding = (Binding<VaultPlaylistsConfiguration>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.VaultPlaylistsConfiguration",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(vaultPlaylistsConfigurationBinding);
    }

    @Override
    public Configuration get() {
        // The argument comes from the dependency binding at call time, so any scoping of
        // VaultPlaylistsConfiguration is decided by that binding, not here.
        return module.providePlaylistsConfiguration(vaultPlaylistsConfigurationBinding.get());
    }
}
