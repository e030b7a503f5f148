/*
 * Builds UpdatePlaylistsAlbumsAction instances: the singleton keeps the injected log, toast,
 * dialog and task factories, and each create call passes them, with the caller's activity, group
 * item and blocking flag, to a new action.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.util.Log;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds a fresh album and playlist update action for each request.
 */
@Singleton
public class UpdatePlaylistsAlbumsActionFactoryImpl implements UpdatePlaylistsAlbumsActionFactory {

    private final Log log;
    private final ToastFactory toastFactory;
    private final DialogFactory dialogFactory;
    private final UpdatePlaylistsAlbumsTaskFactory taskFactory;

    @Inject
    public UpdatePlaylistsAlbumsActionFactoryImpl(Log log, ToastFactory toastFactory, DialogFactory dialogFactory, UpdatePlaylistsAlbumsTaskFactory taskFactory) {
        this.log = log;
        this.toastFactory = toastFactory;
        this.dialogFactory = dialogFactory;
        this.taskFactory = taskFactory;
    }

    @Override
    public final UpdatePlaylistsAlbumsAction create(Activity activity, GroupDescriptionItem groupItem, boolean blocking) {
        // The blocking flag and the group item pass through unchanged; any check on them is left
        // to the action.
        return new UpdatePlaylistsAlbumsAction(log, toastFactory, dialogFactory, taskFactory, activity, groupItem, blocking);
    }
}
