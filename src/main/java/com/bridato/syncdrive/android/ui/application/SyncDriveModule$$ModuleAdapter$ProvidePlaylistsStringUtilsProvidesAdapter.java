/*
 * Produces the playlists StringUtils for Dagger by calling providePlaylistsStringUtils with the
 * graph's Converter. attach resolves the Converter binding, getDependencies reports it, and get
 * invokes the module with its value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.playlists.dv.util.StringUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePlaylistsStringUtilsProvidesAdapter extends ProvidesBinding<StringUtils> {

    private final SyncDriveModule module;
    /**
     * The same Converter key is also requested by the UrlUtils adapter, so both utilities receive
     * whatever single binding the graph holds for Converter.
     */
    private Binding<Converter> converterBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePlaylistsStringUtilsProvidesAdapter(SyncDriveModule module) {
        // The true flag makes the graph reuse one StringUtils.
        super("com.minonia.android.vault.playlists.dv.util.StringUtils", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePlaylistsStringUtils");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(converterBinding);
    }

    @Override
    public StringUtils get() {
        return module.providePlaylistsStringUtils(converterBinding.get());
    }
}
