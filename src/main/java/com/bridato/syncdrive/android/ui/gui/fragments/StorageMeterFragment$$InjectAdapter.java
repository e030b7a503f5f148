package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Simple class with dependency injection to acquire the dependencies for the Storage Meter.
 */
public final class StorageMeterFragment$$InjectAdapter extends Binding<StorageMeterFragment> {
	/**
	 * Dagger binding for the fragment: fills its five injected fields, then hands the base class
	 * fields to the AbstractBaseFragment members binding.
	 */
	private Binding<OfflineModeManager> offlineModeManagerBinding;
	private Binding<SpanTokensHelper> spanTokensHelperBinding;
	private Binding<PreferencesEndPoint> preferencesEndPointBinding;
	private Binding<Converter> converterBinding;
	private Binding<DialogFactory> dialogFactoryBinding;
	private Binding<AbstractBaseFragment> abstractBaseFragmentBinding;

	/**
	 * The default constructor for the StorageMeterFragment Injector Adapter
	 */
	public StorageMeterFragment$$InjectAdapter() {
		// Provide key is the class name and the members key carries the "members/" prefix; false
		// means the fragment is not a singleton.
		super("com.bridato.syncdrive.android.ui.gui.fragments.StorageMeterFragment", "members/com" +
				".bridato.syncdrive.android.ui.gui.fragments.StorageMeterFragment",
				false, StorageMeterFragment.class);
	}

	/**
	 * Creates a StorageMeterFragment and injects its dependencies.
	 *
	 * @return StorageMeterFragment (The injected StorageMeterFragment)
	 */
	@Override
	public final StorageMeterFragment get() {
		// Built with the no-arg constructor, so every dependency arrives through field injection.
		StorageMeterFragment fragment = new StorageMeterFragment();
		injectMembers(fragment);
		return fragment;
	}

	/**
	 * Called by Dagger to request the bindings of the StorageMeterFragment's dependencies.
	 *
	 * @param overriddenLinker (Linker) (The Dagger Linker to use in this operation)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker overriddenLinker) {
		offlineModeManagerBinding = (Binding<OfflineModeManager>)
				overriddenLinker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration" +
						".OfflineModeManager", StorageMeterFragment.class, getClass()
						.getClassLoader());
		spanTokensHelperBinding = (Binding<SpanTokensHelper>)
				overriddenLinker.requestBinding("com.bridato.syncdrive.android.model.util.SpanTokensHelper",
						StorageMeterFragment.class, getClass().getClassLoader());
		preferencesEndPointBinding = (Binding<PreferencesEndPoint>)
				overriddenLinker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint",
						StorageMeterFragment.class, getClass().getClassLoader());
		converterBinding = (Binding<Converter>)
				overriddenLinker.requestBinding("com.bridato.syncdrive.android.model.util.Converter",
						StorageMeterFragment.class, getClass().getClassLoader());
		dialogFactoryBinding = (Binding<DialogFactory>)
				overriddenLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory" +
						".DialogFactory", StorageMeterFragment.class, getClass().getClassLoader());
		// Requested by its "members/" key, so it only injects the base class fields into an
		// existing instance rather than creating one.
		abstractBaseFragmentBinding = (Binding<AbstractBaseFragment>)
				overriddenLinker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments" +
						".AbstractBaseFragment", StorageMeterFragment.class, getClass
						().getClassLoader(), false, true);
	}

	/**
	 * Called by Dagger to acquire the dependencies of the StorageMeterFragment.
	 *
	 * @param getBindings      (Set) (All the bindings of the StorageMeterFragment)
	 * @param injectMembersSet (Set) (All the  injectable members of the StorageMeterFragment)
	 */
	@Override
	public void getDependencies(
			Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersSet) {
		// Everything goes into the members set and nothing into the provision set, since
		// construction needs no dependencies.
		injectMembersSet.add(offlineModeManagerBinding);
		injectMembersSet.add(spanTokensHelperBinding);
		injectMembersSet.add(preferencesEndPointBinding);
		injectMembersSet.add(converterBinding);
		injectMembersSet.add(dialogFactoryBinding);
		injectMembersSet.add(abstractBaseFragmentBinding);
	}

	/**
	 * Called by Dagger to inject the dependencies of the StorageMeterFragment.
	 *
	 * @param object (StorageMeterFragment) (The StorageMeterFragment to be injected with the
	 *               acquired dependencies)
	 */
	@Override
	public void injectMembers(StorageMeterFragment object) {
		// attach must have run first or these bindings are null. The targets are the fragment's
		// package-private fields, so renaming them breaks this. Base class fields are filled last.
		object.mOfflineModeManager = offlineModeManagerBinding.get();
		object.mSpanTokensHelper = spanTokensHelperBinding.get();
		object.mPep = preferencesEndPointBinding.get();
		object.mConverter = converterBinding.get();
		object.mDialogFactory = dialogFactoryBinding.get();
		abstractBaseFragmentBinding.injectMembers(object);
	}
}
