package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import android.os.Bundle;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import java.util.ArrayList;

public interface RemoteDataEndPoint {
    void delete(ArrayList<ItemQueryDto> arg0, GuiCallback<Bundle> arg1);
    void deletePlaylistDefinitions(ArrayList<PlaylistDefinitionParameters> arg0, GuiCallback<Boolean> arg1);
    void deletePlaylistDefinition(PlaylistDefinitionParameters arg0, GuiCallback<Boolean> arg1);
}
