/*
 * Declares the factory for background tasks that delete a list of playlist definitions and report
 * a Boolean outcome to a GUI callback.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;

import java.util.ArrayList;

/**
 * Makes the tasks that delete playlists and albums.
 */
public interface DeletePlaylistTaskFactory {

    /**
     * Takes the definitions to delete and the callback that hears how the deletion ended.
     */
    AsyncTask<Void, Void, Boolean> create(ArrayList<PlaylistDefinitionParameters> definitions, GuiCallback<Boolean> callback);
}
