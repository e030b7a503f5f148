/*
 * Dagger binding that builds a MembersDetailsActivity and fills its three injected fields. attach
 * resolves bindings for the adapter factory, DialogFactory and CloudSDK, plus the members-only
 * binding of BaseActivity. It must run before get or injectMembers. getDependencies reports all
 * four bindings. injectMembers sets the activity's own fields first, then hands the object to the
 * BaseActivity binding.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace;

import com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactory;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.cloudsdk.api.CloudSDK;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MembersDetailsActivity$$InjectAdapter extends Binding<MembersDetailsActivity> {
	private Binding<GSMemberDetailsListAdapterFactory> gsAdapterFactoryBinding;
	private Binding<DialogFactory> dialogFactoryBinding;
	private Binding<CloudSDK> cloudSdkBinding;
	private Binding<BaseActivity> baseActivityBinding;

	public MembersDetailsActivity$$InjectAdapter() {
		super("com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace.MembersDetailsActivity","members/com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace.MembersDetailsActivity",false,MembersDetailsActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		gsAdapterFactoryBinding = (Binding<GSMemberDetailsListAdapterFactory>)linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactory",MembersDetailsActivity.class,getClass().getClassLoader());
		dialogFactoryBinding = (Binding<DialogFactory>)linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory",MembersDetailsActivity.class,getClass().getClassLoader());
		cloudSdkBinding = (Binding<CloudSDK>)linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK",MembersDetailsActivity.class,getClass().getClassLoader());
		// The false and true flags mirror the other supertype request: the superclass is asked for
		// members injection only, so fields declared in BaseActivity are filled as well.
		baseActivityBinding = (Binding<BaseActivity>)linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity",MembersDetailsActivity.class,getClass().getClassLoader(),false,true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(gsAdapterFactoryBinding);
		injectMembersBindings.add(dialogFactoryBinding);
		injectMembersBindings.add(cloudSdkBinding);
		injectMembersBindings.add(baseActivityBinding);
	}

	@Override
	public MembersDetailsActivity get() {
		MembersDetailsActivity result = new MembersDetailsActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(MembersDetailsActivity object) {
		// The fields are package-private or protected in the activity, and this adapter lives in
		// the same package, which is what lets it assign them directly.
		object.memberDetailsListAdapterFactory = gsAdapterFactoryBinding.get();
		object.mDialogFactory = dialogFactoryBinding.get();
		object.mCloudSDK = cloudSdkBinding.get();
		// Called last, so the activity's own fields are set before the BaseActivity binding runs.
		baseActivityBinding.injectMembers(object);
	}

}
