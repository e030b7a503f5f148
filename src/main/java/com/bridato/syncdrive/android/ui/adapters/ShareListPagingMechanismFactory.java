package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;

/**
 * Makes the paging mechanism of a shares list: the shares, or the resources of one share.
 */
public interface ShareListPagingMechanismFactory {
    <T extends AbstractDescriptionItem> AbstractListPagingMechanism<T> create(PagingActivity activity,
            PagingAdapter<T> adapter, ListQueryDto query, boolean autoRefresh);
}
