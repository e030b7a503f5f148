package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;

/**
 * Makes the paging mechanism over the resources of one share.
 */
public interface ShareResourceListPagingMechanismFactory {
    <T extends AbstractDescriptionItem> ShareResourceListPagingMechanism<T> create(PagingActivity activity,
            PagingAdapter<?> adapter, ListQueryDto query, boolean autoRefresh);
}
