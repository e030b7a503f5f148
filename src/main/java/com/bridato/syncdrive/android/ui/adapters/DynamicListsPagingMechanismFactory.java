package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;

/**
 * Makes the paging mechanism of one list query; wholeList is set by tasks that walk a whole list.
 */
public interface DynamicListsPagingMechanismFactory {
    <T extends AbstractDescriptionItem> DynamicListsPagingMechanism<T> create(PagingActivity activity, PagingAdapter<?> adapter,
            ListQueryDto query, boolean wholeList, boolean autoRefresh);
}
