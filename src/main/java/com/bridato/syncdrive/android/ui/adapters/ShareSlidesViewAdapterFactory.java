/*
 * Makes the adapter of a share's slides from an array of resource summary groups, a share visitor,
 * a tag and a resource id.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.visitors.ShareVisitor;

/**
 * Makes the adapter of a share's slides.
 */
public interface ShareSlidesViewAdapterFactory {

    ShareSlidesViewAdapter createAdapter(PagingActivity pagingActivity, ResourceSummaryGroup[] groups,
            ShareVisitor forResolverVisitor, String tag, int resourceId);
}
