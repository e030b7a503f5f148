/*
 * Supplies WebViewFragment instances to the object graph. attach resolves five field bindings and
 * the base-class members binding through the Linker, and getDependencies reports all six as
 * members-injection dependencies. Both get and injectMembers go through injectFields, which reads
 * from every binding. The order of calls matters: attach must complete before get or
 * injectMembers, or the binding fields are still null.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link WebViewFragment} and injects its fields
 * as well as the members of {@link AbstractBaseFragment}.
 */
public final class WebViewFragment$$InjectAdapter extends Binding<WebViewFragment> {

	/**
	 * Every field here is null until attach assigns it, and injectFields dereferences each one.
	 */
	private Binding<PackageNameHelper> packageNameHelperBinding;
	private Binding<Client> clientBinding;
	private Binding<DialogFactory> dialogFactoryBinding;
	private Binding<ActivityRuntimeState> activityRuntimeStateBinding;
    private Binding<OfflineModeManager> offlineModeManagerBinding;
	private Binding<AbstractBaseFragment> fragmentBaseBinding;

	@Override
	public WebViewFragment get() {
		WebViewFragment result = new WebViewFragment();
		injectFields(result);
		return result;
	}

	@Override
	public void injectMembers(WebViewFragment object) {
		injectFields(object);
	}

	/**
	 * The adapter registers under both the provider key and the "members/" key; the false means it
	 * is not a singleton, so each get returns a new fragment.
	 */
	public WebViewFragment$$InjectAdapter() {
		super("com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment",
				"members/com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment", false, WebViewFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		packageNameHelperBinding = (Binding<PackageNameHelper>)
				linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", WebViewFragment.class, getClass().getClassLoader());
		clientBinding = (Binding<Client>)
				linker.requestBinding("com.bridato.syncdrive.android.model.configuration.Client", WebViewFragment.class, getClass().getClassLoader());
		dialogFactoryBinding = (Binding<DialogFactory>)
				linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", WebViewFragment.class, getClass().getClassLoader());
		activityRuntimeStateBinding = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", WebViewFragment.class,
				getClass().getClassLoader());
        offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager",
                WebViewFragment.class, getClass().getClassLoader());
		// Only members injection of the base class is requested, and the base class is not
		// required to declare injected members of its own.
		fragmentBaseBinding = (Binding<AbstractBaseFragment>)
				linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment",
						WebViewFragment.class, this.getClass().getClassLoader(), false, true);
	}

	/**
	 * Nothing goes into getBindings because the fragment is built with its no-argument
	 * constructor.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(packageNameHelperBinding);
		injectMembersBindings.add(clientBinding);
		injectMembersBindings.add(dialogFactoryBinding);
		injectMembersBindings.add(activityRuntimeStateBinding);
		injectMembersBindings.add(offlineModeManagerBinding);
		injectMembersBindings.add(fragmentBaseBinding);
	}

	/**
	 * The five subclass fields are filled first, then the same instance goes to the base-class
	 * binding so inherited fields are filled as well.
	 */
	private void injectFields(WebViewFragment object) {
		object.mPackageNameHelper = packageNameHelperBinding.get();
		object.mClient = clientBinding.get();
		object.mDialogFactory = dialogFactoryBinding.get();
		object.mActivityRuntimeState = activityRuntimeStateBinding.get();
        object.mOfflineModeManager = offlineModeManagerBinding.get();
		fragmentBaseBinding.injectMembers(object);
	}
}
