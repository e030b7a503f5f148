package com.bridato.syncdrive.android.model.mappers;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;

public class QueryMapper {
    public PlaylistDefinitionParameters toDefinitionParameters(ListQueryDto arg0) {
        return null;
    }
    public FolderDetailQueryParameters toFolderDetailQueryParameters(ListQueryDto arg0) {
        return null;
    }
    public FileDetailQueryParameters toFileDetailQuery(ItemQueryDto arg0) {
        return null;
    }
    public FolderDetailQueryParameters toFolderDetailQuery(ListQueryDto arg0) {
        return null;
    }
    public PlaylistDefinitionParameters toPlaylistDefinitionParameters(ListQueryDto arg0) {
        return null;
    }
}
