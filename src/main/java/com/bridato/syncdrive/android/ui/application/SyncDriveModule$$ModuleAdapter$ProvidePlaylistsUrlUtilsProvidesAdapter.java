/*
 * Produces the playlists UrlUtils for Dagger from the module's providePlaylistsUrlUtils, given the
 * Converter held by the graph. The linker calls attach to resolve the Converter binding before get
 * can use it, and getDependencies exposes that binding for validation.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.playlists.dv.util.UrlUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePlaylistsUrlUtilsProvidesAdapter extends ProvidesBinding<UrlUtils> {

    private final SyncDriveModule module;
    /**
     * Shares the Converter key with the StringUtils adapter, so both utilities are built from the
     * same source binding.
     */
    private Binding<Converter> converterBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePlaylistsUrlUtilsProvidesAdapter(SyncDriveModule module) {
        // Marked singleton by the true flag, so the graph keeps the first UrlUtils.
        super("com.minonia.android.vault.playlists.dv.util.UrlUtils", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePlaylistsUrlUtils");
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
    public UrlUtils get() {
        return module.providePlaylistsUrlUtils(converterBinding.get());
    }
}
