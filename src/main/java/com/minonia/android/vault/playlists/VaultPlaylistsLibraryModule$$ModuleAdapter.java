/*
 * Describes the module to Dagger: no injects, static injections or includes; incomplete and
 * library, as on the annotation. It registers the single PlaylistManager binding.
 */
package com.minonia.android.vault.playlists;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class VaultPlaylistsLibraryModule$$ModuleAdapter extends ModuleAdapter<VaultPlaylistsLibraryModule> {

	private static final String[] INJECTS = {};
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};

	public VaultPlaylistsLibraryModule$$ModuleAdapter() {
		super(VaultPlaylistsLibraryModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false,
				true);
	}

	@Override
	public final void getBindings(final BindingsGroup iBindings, final VaultPlaylistsLibraryModule iModule) {

		// The binding is keyed by the interface name, so requests for PlaylistManager resolve
		// here.
		iBindings.contributeProvidesBinding(
				"com.minonia.android.vault.playlists.PlaylistManager",
				new VaultPlaylistsLibraryModule$$ModuleAdapter$ProvidePlaylistManagerProvidesAdapter(
						iModule));
	}

	@Override
	public final VaultPlaylistsLibraryModule newModule() {

		// Uses the module's no-argument constructor.
		return new VaultPlaylistsLibraryModule();
	}
}
