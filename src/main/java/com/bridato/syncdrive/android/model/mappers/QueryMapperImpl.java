package com.bridato.syncdrive.android.model.mappers;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;

public class QueryMapperImpl {
    public PlaylistDefinitionParameters toPlaylistDefinitionParameters(ListQueryDto arg0) {
        return null;
    }
}
