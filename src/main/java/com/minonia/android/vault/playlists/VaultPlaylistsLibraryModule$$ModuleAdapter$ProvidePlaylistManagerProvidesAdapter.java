/*
 * Supplies the singleton PlaylistManager binding. attach looks up the PlaylistManagerImpl binding,
 * getDependencies reports it to the graph, and get hands that impl to the module's provider
 * method. attach must run before get.
 */
package com.minonia.android.vault.playlists;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class VaultPlaylistsLibraryModule$$ModuleAdapter$ProvidePlaylistManagerProvidesAdapter extends ProvidesBinding<PlaylistManager> {

	@Override
	public final PlaylistManager get() {

		// implBinding is null until attach has run.
		return module.providePlaylistManager(implBinding.get());
	}

	public VaultPlaylistsLibraryModule$$ModuleAdapter$ProvidePlaylistManagerProvidesAdapter(
			final VaultPlaylistsLibraryModule iModule) {

		// The arguments are the provided key, the singleton flag, and the module and method that
		// do the providing.
		super("com.minonia.android.vault.playlists.PlaylistManager", true,
				"com.minonia.android.vault.playlists.VaultPlaylistsLibraryModule",
				"providePlaylistManager");

		this.module = iModule;
		setLibrary(true);
	}

	@Override
	public final void attach(final Linker iLinker) {

		implBinding = (Binding<PlaylistManagerImpl>) iLinker
				.requestBinding("com.minonia.android.vault.playlists.PlaylistManagerImpl",
						VaultPlaylistsLibraryModule.class, getClass().getClassLoader());
	}

	@Override
	public final void getDependencies(final Set<Binding<?>> iDependencies,
			final Set<Binding<?>> iEachBindings) {

		// Only the impl binding is a dependency; iEachBindings is left unchanged.
		iDependencies.add(implBinding);
	}

	private final VaultPlaylistsLibraryModule module;

	private Binding<PlaylistManagerImpl> implBinding;
}
