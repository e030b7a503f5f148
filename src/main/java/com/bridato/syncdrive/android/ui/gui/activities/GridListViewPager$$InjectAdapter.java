/*
 * Builds and member-injects GridListViewPager through Dagger 1's runtime Binding API. The Linker
 * calls attach first. It resolves one binding per dependency by string key and stores each in a
 * field, and those fields stay null until then. getDependencies reports all seven as
 * members-injection dependencies. Both get and injectMembers end in injectFields, which assigns
 * six fields of the activity and then hands the same object to the supertype's members binding.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GridListViewPager$$InjectAdapter extends Binding<GridListViewPager> {
	private Binding<PreferencesEndPoint> preferencesEndPointBinding;
	private Binding<PermissionNotification> permissionNotificationBinding;
	private Binding<ListCacheManager> listCacheManagerBinding;
	private Binding<FeatureSetImpl> featureSetBinding;
	private Binding<RestoreNotificationTaskFactory> restoreNotificationTaskFactoryBinding;
	private Binding<SyncUtils> syncUtilsBinding;
	/**
	 * Holds a members-only binding for the superclass, used to fill the fields GridListViewPager
	 * inherits rather than to build a separate object.
	 */
	private Binding<AbstractLauncherActivity> activityBinding;
	
	
	@Override
	public final GridListViewPager get() {
		final GridListViewPager result = new GridListViewPager();
		injectFields(result);
		return result;
	}	
	@Override
	public final void injectMembers(GridListViewPager object) {
		injectFields(object);
	}	
	
	/**
	 * The provide key is the plain class name and the members key carries the "members/" prefix;
	 * false marks this binding as not a singleton, so every get() returns a new instance.
	 */
	public GridListViewPager$$InjectAdapter() {
		super("com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager", "members/com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager", false, com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager.class);
	}	
	
	@Override public final void attach(Linker linker) {
		preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", GridListViewPager.class, getClass().getClassLoader());
		permissionNotificationBinding = (Binding<PermissionNotification>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionNotification", GridListViewPager.class, getClass().getClassLoader());
		listCacheManagerBinding = (Binding<ListCacheManager>) linker.requestBinding("com.bridato.syncdrive.android.model.manager.ListCacheManager", GridListViewPager.class, getClass().getClassLoader());
		featureSetBinding = (Binding<FeatureSetImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", GridListViewPager.class, getClass().getClassLoader());
		restoreNotificationTaskFactoryBinding = (Binding<RestoreNotificationTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory", GridListViewPager.class, getClass().getClassLoader());
		syncUtilsBinding = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", GridListViewPager.class, getClass().getClassLoader());
		// Uses the "members/" key with mustHaveInjections false and library true, so the
		// superclass's fields can be injected even though no AbstractLauncherActivity is ever
		// built.
		activityBinding = (Binding<AbstractLauncherActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", GridListViewPager.class, getClass().getClassLoader(), false, true);
	}	
	
	@Override
	public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All seven go into injectMembersBindings and none into getBindings, because construction
		// uses the plain no-arg constructor and every dependency is a field.
		injectMembersBindings.add(preferencesEndPointBinding);
		injectMembersBindings.add(permissionNotificationBinding);
		injectMembersBindings.add(listCacheManagerBinding);
		injectMembersBindings.add(featureSetBinding);
		injectMembersBindings.add(restoreNotificationTaskFactoryBinding);
		injectMembersBindings.add(syncUtilsBinding);
		injectMembersBindings.add(activityBinding);
	}
	
	/**
	 * Fills the subclass's own fields first, then lets the superclass binding fill the inherited
	 * ones on the same instance.
	 */
	private void injectFields(GridListViewPager object) {
		object.mPreferencesEndPoint = preferencesEndPointBinding.get();
		object.mPermissionNotification = permissionNotificationBinding.get();
		object.mListCacheManager = listCacheManagerBinding.get();
		object.mFeatureSet = featureSetBinding.get();
		object.mRestoreNotificationTaskFactory = restoreNotificationTaskFactoryBinding.get();
		object.mSyncUtils = syncUtilsBinding.get();
		activityBinding.injectMembers(object);
	}
}
