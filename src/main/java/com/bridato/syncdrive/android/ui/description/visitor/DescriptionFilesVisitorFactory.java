/*
 * Declares one factory method that builds a DescriptionFilesVisitor for a paging screen from its
 * activity, thumbnail size, item spacing, paging adapter and instrumentation manager.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;

public interface DescriptionFilesVisitorFactory {
    DescriptionFilesVisitor create(PagingActivity pagingActivity, int thumbnailSize, int itemSpacing, PagingAdapter<? extends AbstractDescriptionItem> pagingAdapter, InstrumentationManager instrumentationManager);
}
