/*
 * Makes the CursorDescriptionItemAdapter of a shares list from its query; autoRefresh is passed on
 * to the paging of that list.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;

/**
 * Makes the adapter of a shares list.
 */
public interface ShareDescriptionItemAdapterFactory {
    CursorDescriptionItemAdapter create(Context context, PagingActivity pagingActivity, ListQueryDto query, boolean autoRefresh);
}
