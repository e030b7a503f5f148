package com.bridato.syncdrive.android.ui.adapters;

import android.widget.AbsListView;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;

/**
 * Makes the adapter of one cloud listing shown in the given list.
 */
public interface DescriptionItemAdapterFactory {
    DescriptionItemAdapter create(PagingActivity activity, AbsListView listView, ListQueryDto listQuery, boolean loadNow,
            int viewMode);
}
