/*
 * Holds the shared dependencies once and adds the screen for each action, so the singleton itself
 * never keeps a reference to any activity.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds a fresh delete-playlist action for each screen.
 */
@Singleton
public class DeletePlaylistActionFactoryImpl implements DeletePlaylistActionFactory {

    private final Log log;
    private final ToastFactory toastFactory;
    private final RemoteDataEndPoint remoteDataEndPoint;
    private final DialogFactory dialogFactory;

    /**
     * Each argument comes from the injector; the factory stores them without checks.
     */
    @Inject
    public DeletePlaylistActionFactoryImpl(Log log, ToastFactory toastFactory, RemoteDataEndPoint remoteDataEndPoint, DialogFactory dialogFactory) {
        this.log = log;
        this.toastFactory = toastFactory;
        this.remoteDataEndPoint = remoteDataEndPoint;
        this.dialogFactory = dialogFactory;
    }

    @Override
    public final DeletePlaylistAction create(Activity activity) {
        // A new action per call, so screens never share one action or its state.
        return new DeletePlaylistAction(log, remoteDataEndPoint, dialogFactory, activity);
    }
}
