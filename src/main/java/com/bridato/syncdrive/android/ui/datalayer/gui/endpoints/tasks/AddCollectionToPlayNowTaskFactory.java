package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.SongGroupsDescriptionItem;

/**
 * Makes the task that adds every song of a query, or of a song group, to the Play Now queue.
 */
public interface AddCollectionToPlayNowTaskFactory {

    AddCollectionToPlayNowTask create(PagingActivity activity, ListQueryDto query, boolean insert);

    AddCollectionToPlayNowTask create(PagingActivity activity, ListQueryDto query, boolean insert, boolean resort);

    AddCollectionToPlayNowTask createForGroup(PagingActivity activity, SongGroupsDescriptionItem group, boolean insert);
}
