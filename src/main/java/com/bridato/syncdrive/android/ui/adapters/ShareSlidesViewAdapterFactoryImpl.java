/*
 * Holds the context, log and API configuration manager once and builds a new
 * ShareSlidesViewAdapter on every createAdapter call. It combines those shared objects with the
 * per-call groups, visitor, tag, paging activity and layout resource.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ShareSlidesViewAdapterFactoryImpl implements ShareSlidesViewAdapterFactory {

	private final Context context;
	private final Log log;
	private final ApiConfigManager apiConfigManager;

	@Inject
	public ShareSlidesViewAdapterFactoryImpl(final Context context, final Log log, final ApiConfigManager apiConfigManager) {
		this.context = context;
		this.log = log;
		this.apiConfigManager = apiConfigManager;
	}
	
	@Override
	public final ShareSlidesViewAdapter createAdapter(final PagingActivity pagingActivity, final ResourceSummaryGroup[] groups,
              final ShareVisitor forResolverVisitor, final String tag, final int resourceId) {
		// The paging activity moves after the tag here to match the adapter constructor's
		// parameter order, which differs from this method's.
		return new ShareSlidesViewAdapter(context, log, apiConfigManager, groups, forResolverVisitor, tag,  pagingActivity, resourceId);
	}
}
