/*
 * Binding that builds ApplicationUpgradeActivity and fills its injected fields. attach must run
 * first, because it resolves the ApiConfigUpdater binding and the members binding of MainActivity
 * that get and injectMembers use. injectFields sets mApiConfigUpdater and then lets the
 * MainActivity binding inject the inherited fields. getDependencies reports both bindings as
 * dependencies.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ApplicationUpgradeActivity$$InjectAdapter extends Binding
{
	private Binding<ApiConfigUpdater> apiConfigUpdaterBinding;

	private Binding<MainActivity> mainActivityBinding;

	@Override
	public final Object get()
	{
		ApplicationUpgradeActivity activity = new ApplicationUpgradeActivity();
		injectFields(activity);
		return activity;
	}

	@Override
	public final void injectMembers(Object activity)
	{
		injectFields((ApplicationUpgradeActivity) activity);
	}

	public ApplicationUpgradeActivity$$InjectAdapter()
	{
		// Passes the provider key, the members-only key, false for not singleton, and the class
		// that needs the binding.
		super("com.bridato.syncdrive.android.ui.gui.activities.ApplicationUpgradeActivity",
				"members/com.bridato.syncdrive.android.ui.gui.activities.ApplicationUpgradeActivity",
				false, ApplicationUpgradeActivity.class);
	}

	@Override
	public final void attach(Linker linker)
	{
		apiConfigUpdaterBinding = (Binding<ApiConfigUpdater>) linker
				.requestBinding(
						"com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater",
						ApplicationUpgradeActivity.class, getClass().getClassLoader());
		// Requests MainActivity's members-only binding, so the superclass fields can be injected
		// into this activity without creating a MainActivity.
		mainActivityBinding = (Binding<MainActivity>) linker
				.requestBinding(
						"members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity",
						ApplicationUpgradeActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public final void getDependencies(Set injectionNodes, Set dependencyNodes)
	{
		dependencyNodes.add(apiConfigUpdaterBinding);
		dependencyNodes.add(mainActivityBinding);
	}

	private void injectFields(ApplicationUpgradeActivity activity)
	{
		activity.mApiConfigUpdater = apiConfigUpdaterBinding.get();
		mainActivityBinding.injectMembers(activity);
	}
}
