/*
 * Wires FragmentUIHelper into Dagger's object graph as a singleton binding. attach asks the Linker
 * for the ResourcesHelper and DetailFormatter bindings by their string keys, and getDependencies
 * reports both so the graph can link them. get builds a new helper from their current values, so
 * it needs attach to have run first, or the binding fields are still null.
 */
package com.bridato.syncdrive.android.ui.util;

import com.minonia.containers.DetailFormatter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FragmentUIHelper$$InjectAdapter extends Binding {
	private Binding<ResourcesHelper> resourcesHelperBinding;
	private Binding<com.minonia.containers.DetailFormatter> detailFormatterBinding;

	@Override
	public final Object get() {
		return new FragmentUIHelper(resourcesHelperBinding.get(),
            detailFormatterBinding.get());
	}

	public FragmentUIHelper$$InjectAdapter() {
		super(
			"com.bridato.syncdrive.android.ui.util.FragmentUIHelper",
			"members/com.bridato.syncdrive.android.ui.util.FragmentUIHelper",
			true,
			FragmentUIHelper.class);
	}

	@Override
	public final void attach(Linker l) {
		resourcesHelperBinding = (Binding<ResourcesHelper>)l.requestBinding(
			"com.bridato.syncdrive.android.ui.util.ResourcesHelper",
			FragmentUIHelper.class,
			getClass().getClassLoader());
		detailFormatterBinding = (Binding<com.minonia.containers.DetailFormatter>)l.requestBinding(
            "com.minonia.containers.DetailFormatter",
            FragmentUIHelper.class,
            getClass().getClassLoader());
	}

	@Override
	public final void getDependencies(Set set, Set set1) {
		set.add(resourcesHelperBinding);
        set.add(detailFormatterBinding);
	}
}
