package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.SongGroupsDescriptionItem;

/**
 * Makes the tasks that put a list of songs (a query's result or a song group) into the play-now
 * queue.
 */
public interface AddCollectionToPlayNowTaskFactory {

    /** A query whose sort is replaced by name when it is not a song query. */
    AddCollectionToPlayNowTask create(PagingActivity activity, ListQueryDto query, boolean addToQueue);

    AddCollectionToPlayNowTask create(PagingActivity activity, ListQueryDto query, boolean addToQueue, boolean resort);

    /** A query that keeps its own sort. */
    AddCollectionToPlayNowTask createSorted(PagingActivity activity, ListQueryDto query, boolean addToQueue);

    AddCollectionToPlayNowTask createForGroup(PagingActivity activity, SongGroupsDescriptionItem group, boolean addToQueue);
}
