/*
 * Supplies WaitingForWifiFragment instances to the object graph and fills their injected fields.
 * attach resolves the two field bindings and the base-class members binding through the Linker,
 * and getDependencies reports all three. Both get and injectMembers go through injectFields.
 * attach must run before either of them, because injectFields dereferences the binding fields that
 * attach sets.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link WaitingForWifiFragment} and injects its fields
 * as well as the members of {@link AbstractBaseFragment}.
 */
public final class WaitingForWifiFragment$$InjectAdapter extends Binding<WaitingForWifiFragment> {

	/**
	 * These stay null until attach runs, and injectFields calls get or injectMembers on each one
	 * without a null check.
	 */
	private Binding<PreferencesEndPoint> pepBinding;
	private Binding<WarningFactory> warningFactoryBinding;
	private Binding<AbstractBaseFragment> fragmentBaseBinding;


	@Override
	public WaitingForWifiFragment get() {
		WaitingForWifiFragment result = new WaitingForWifiFragment();
		injectFields(result);
		return result;
	}

	@Override
	public void injectMembers(WaitingForWifiFragment object) {
		injectFields(object);
	}

	/**
	 * The adapter registers under the provider key, which is the class name, and under the
	 * "members/" key; the false marks the binding as not a singleton, so every get builds a new
	 * fragment.
	 */
	public WaitingForWifiFragment$$InjectAdapter() {
		super("com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragment",
				"members/com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragment", false, WaitingForWifiFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		pepBinding = (Binding<PreferencesEndPoint>)
				linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", WaitingForWifiFragment.class, getClass().getClassLoader());
		warningFactoryBinding = (Binding<WarningFactory>)
				linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", WaitingForWifiFragment.class, getClass().getClassLoader());
		// The "members/" key requests only field injection of the base class, and the extra flags
		// relax the check that the base class must declare injected members.
		fragmentBaseBinding = (Binding<AbstractBaseFragment>)
				linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment",
						WaitingForWifiFragment.class, this.getClass().getClassLoader(), false, true);
	}

	/**
	 * getBindings stays empty because get uses the no-argument constructor, so every dependency is
	 * a members-injection dependency.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(pepBinding);
		injectMembersBindings.add(warningFactoryBinding);
		injectMembersBindings.add(fragmentBaseBinding);

	}

	/**
	 * The subclass fields are set first, then the same object is passed to the base-class binding
	 * so the AbstractBaseFragment fields are filled too.
	 */
	private void injectFields(WaitingForWifiFragment object) {
		object.mPep = pepBinding.get();
		object.mWarningFactory = warningFactoryBinding.get();
		fragmentBaseBinding.injectMembers(object);
	}
}
