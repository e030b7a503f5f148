/*
 * Singleton factory that keeps the app-wide services injected once. On each createAdapter call it
 * combines them with the caller's paging activity and progress notification into a new
 * PlayNowAdapter.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ProgressNotification;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class PlayNowAdapterFactoryImpl implements PlayNowAdapterFactory {

	private final ApiConfigManager apiConfigManager;

	private final Converter converter;

	private final DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory;

	private final PlayNowTaskFactory playNowTaskFactory;

	private final Provider<DescriptionVisitor> descriptionVisitorProvider;

	private final Log log;

	private final ErrorListener errorListener;

	private final OfflineAccessManager offlineAccessManager;

	/**
	 * Receives every dependency through injection. The fields are final and only read afterwards,
	 * so every adapter built here shares the same service instances.
	 */
	@Inject
	public PlayNowAdapterFactoryImpl(Log log, ApiConfigManager apiConfigManager, Converter converter, 
			DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory, 
			PlayNowTaskFactory playNowTaskFactory, Provider<DescriptionVisitor> descriptionVisitorProvider,
			ErrorListener errorListener, OfflineAccessManager offlineAccessManager) {
		this.log = log;
		this.apiConfigManager = apiConfigManager;
		this.converter = converter;
		this.dynamicListsPagingMechanismFactory = dynamicListsPagingMechanismFactory;
		this.playNowTaskFactory = playNowTaskFactory;
		this.descriptionVisitorProvider = descriptionVisitorProvider;
		this.errorListener = errorListener;
		this.offlineAccessManager = offlineAccessManager;
	}

	@Override
	public final PlayNowAdapter createAdapter(PagingActivity
			pagingActivity, ProgressNotification progressNotif) {
		// Argument order must match PlayNowAdapter's constructor. The DescriptionVisitor is taken
		// from the provider on each call rather than once in the constructor, while the other
		// services are the same stored objects for every adapter.
		return new PlayNowAdapter(pagingActivity, log, apiConfigManager, converter,
				dynamicListsPagingMechanismFactory, playNowTaskFactory, 
				descriptionVisitorProvider.get(), progressNotif, errorListener, offlineAccessManager);
	}
}
