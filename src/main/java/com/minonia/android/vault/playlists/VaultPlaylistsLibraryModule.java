/*
 * Binds PlaylistManager to PlaylistManagerImpl as one shared instance, in a module whose bindings
 * may need types from other modules.
 */
package com.minonia.android.vault.playlists;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        library = true,
        complete = false
)
public class VaultPlaylistsLibraryModule {

    @Provides
    @Singleton
    PlaylistManager providePlaylistManager(PlaylistManagerImpl iImpl) {
        return iImpl;
    }

}
