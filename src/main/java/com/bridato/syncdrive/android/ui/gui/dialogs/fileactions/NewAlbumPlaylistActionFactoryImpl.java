/*
 * Keeps the injected logging, toast, dialog and playlist-task dependencies once and pairs them
 * with the given screen in each new action, so no activity is kept past its call here.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds a fresh new-album action for each screen.
 */
@Singleton
public class NewAlbumPlaylistActionFactoryImpl implements NewAlbumPlaylistActionFactory {

    private final Log log;
    private final ToastFactory toastFactory;
    private final DialogFactory dialogFactory;
    private final NewPlayListTaskFactory playlistTaskFactory;

    @Inject
    public NewAlbumPlaylistActionFactoryImpl(Log log, ToastFactory toastFactory, DialogFactory dialogFactory, NewPlayListTaskFactory playlistTaskFactory) {
        this.log = log;
        this.toastFactory = toastFactory;
        this.dialogFactory = dialogFactory;
        this.playlistTaskFactory = playlistTaskFactory;
    }

    @Override
    public final NewAlbumPlaylistAction create(Activity activity) {
        // Every call builds a separate action, so state one screen leaves in its action never
        // reaches another.
        return new NewAlbumPlaylistAction(log, toastFactory, dialogFactory, playlistTaskFactory, activity);
    }
}
