package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.sync.BackupAdapter;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.containers.DescriptionItem;
import java.util.ArrayList;

public class DeletePlaylistTaskFactory {
    public DescriptionItem create(ArrayList<PlaylistDefinitionParameters> arg0, GuiCallback<Boolean> arg1) {
        return null;
    }
}
