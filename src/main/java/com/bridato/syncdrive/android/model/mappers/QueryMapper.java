package com.bridato.syncdrive.android.model.mappers;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;

/**
 * Turns the screens' queries into the parameters of the cloud requests.
 */
public interface QueryMapper {

    /** A folder listing: the folder's path, the item type, the page (start item and count) and the order. */
    FolderDetailQueryParameters toFolderDetailQueryParameters(ListQueryDto query);

    /** A playlist (or album) definition listing: its type, the page and the order. */
    PlaylistDefinitionParameters toPlaylistDefinitionParameters(ListQueryDto query);

    /** One file: its path, item type and content token. */
    FileDetailQueryParameters toFileDetailQuery(ItemQueryDto query);
}
