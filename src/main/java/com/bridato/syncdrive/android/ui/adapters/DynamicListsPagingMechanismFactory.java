package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;

/**
 * Makes the paging mechanism of one list query; localOnly reads the local copy only.
 */
public interface DynamicListsPagingMechanismFactory {
    <T extends AbstractDescriptionItem> DynamicListsPagingMechanism<T> create(PagingActivity activity, PagingAdapter<T> adapter,
            ListQueryDto query, boolean localOnly, boolean autoRefresh);
}
