/*
 * Singleton factory that holds four shared dependencies and, for each activity passed to create,
 * builds a NewAlbumHelper bound to that activity. The dependencies are injected once; only the
 * activity differs between the helpers it builds.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class NewAlbumHelperFactoryImpl implements NewAlbumHelperFactory {
    
    private final Log log;
    private final Provider<BundleHelper> bundleHelperProvider;
    private final NewAlbumPlaylistActionFactory newAlbumPlaylistActionFactory;
    private final UpdatePlaylistsAlbumsActionFactory updatePlaylistsAlbumsActionFactory;
    
    @Inject
    public NewAlbumHelperFactoryImpl (Log log, Provider<BundleHelper> bundleHelperProvider, NewAlbumPlaylistActionFactory newAlbumPlaylistActionFactory, UpdatePlaylistsAlbumsActionFactory updatePlaylistsAlbumsActionFactory) {
        this.log = log;
        // Kept as a Provider, not a resolved BundleHelper, and handed on unchanged so each helper
        // can obtain instances itself.
        this.bundleHelperProvider = bundleHelperProvider;
        this.newAlbumPlaylistActionFactory = newAlbumPlaylistActionFactory;
        this.updatePlaylistsAlbumsActionFactory = updatePlaylistsAlbumsActionFactory;
    }

    @Override
    public final NewAlbumHelper create(Activity activity) {
        // Returns a new helper on every call; the factory keeps no reference to it or to the
        // activity.
        return new NewAlbumHelper(log, bundleHelperProvider, newAlbumPlaylistActionFactory, updatePlaylistsAlbumsActionFactory, activity);
    }

}
