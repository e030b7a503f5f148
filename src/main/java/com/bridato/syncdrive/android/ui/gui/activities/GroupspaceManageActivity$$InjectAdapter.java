/*
 * Dagger 1 binding that builds GroupspaceManageActivity instances and fills their injected fields.
 * The linker calls attach first to resolve four bindings, which get and injectMembers then read.
 * getDependencies reports all four as members-injection dependencies so the graph can validate
 * them. Fields declared on GroupspaceManageActivity are set directly; the superclass binding then
 * injects the fields of GroupspaceCreateActivity.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.minonia.cloudsdk.api.CloudSDK;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/*
 * Adapter for field injection
 */
public final class GroupspaceManageActivity$$InjectAdapter extends Binding
{
	private Binding<InstrumentationManager> instrumentationManagerBinding;
	private Binding<CloudSDK> cloudSdkBinding;
	private Binding<CloudSdkHelper> cloudSdkHelperBinding;
	private Binding<GroupspaceCreateActivity> superBinding;

	public GroupspaceManageActivity$$InjectAdapter()
	{
		// Registers under both the plain class key and the members/ key and is not a singleton
		// (false), so each get call builds a new activity.
		super("com.bridato.syncdrive.android.ui.gui.activities.GroupspaceManageActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.GroupspaceManageActivity", false, GroupspaceManageActivity.class);
	}

	@Override
	public final void attach(Linker linker)
	{
		instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", GroupspaceManageActivity.class, getClass().getClassLoader());
		cloudSdkBinding = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", GroupspaceManageActivity.class, getClass().getClassLoader());
		cloudSdkHelperBinding = (Binding<CloudSdkHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", GroupspaceManageActivity.class, getClass().getClassLoader());
		// The members/ key asks for the superclass's field injector rather than a provider of
		// GroupspaceCreateActivity objects; it is the only request that passes the two extra
		// flags.
		superBinding = (Binding<GroupspaceCreateActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.GroupspaceCreateActivity", GroupspaceManageActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public final void getDependencies(Set getBindings, Set injectMembersBindings)
	{
		injectMembersBindings.add(instrumentationManagerBinding);
		injectMembersBindings.add(cloudSdkBinding);
		injectMembersBindings.add(cloudSdkHelperBinding);
		// Nothing goes into getBindings, because every dependency is used for field injection.
		injectMembersBindings.add(superBinding);
	}

	@Override
	public final Object get()
	{
		GroupspaceManageActivity result = new GroupspaceManageActivity();
		injectFields(result);
		return result;
	}

	@Override
	public final void injectMembers(final Object object)
	{
		injectFields((GroupspaceManageActivity) object);
	}

	private void injectFields(final GroupspaceManageActivity field)
	{
		field.mInstrumentationManager = instrumentationManagerBinding.get();
		field.mCloudSDK = cloudSdkBinding.get();
		field.mCloudSdkHelper = cloudSdkHelperBinding.get();
		// Runs after this class's own fields are set and delegates superclass fields to the
		// binding resolved in attach; before attach runs, every binding is still null.
		superBinding.injectMembers(field);
	}
}
