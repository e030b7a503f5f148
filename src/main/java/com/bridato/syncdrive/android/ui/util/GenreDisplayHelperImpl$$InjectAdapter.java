/*
 * Registers GenreDisplayHelperImpl as a singleton binding. attach resolves the Resources and Log
 * bindings through the Linker by key, and getDependencies lists both for linking. get, which needs
 * attach to have run first, builds a new helper from their values.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GenreDisplayHelperImpl$$InjectAdapter extends Binding {
	private Binding<Resources> resourcesBinding;
	private Binding<Log> logBinding;

	@Override
	public final Object get() {
		return new GenreDisplayHelperImpl(resourcesBinding.get(),
            logBinding.get());
	}

	public GenreDisplayHelperImpl$$InjectAdapter() {
		super(
			"com.bridato.syncdrive.android.ui.util.GenreDisplayHelperImpl",
			"members/com.bridato.syncdrive.android.ui.util.GenreDisplayHelperImpl",
			true,
			GenreDisplayHelperImpl.class);
	}

	@Override
	public final void attach(Linker l) {
		resourcesBinding = (Binding<Resources>)l.requestBinding(
			"android.content.res.Resources",
			GenreDisplayHelperImpl.class,
			getClass().getClassLoader());
		logBinding = (Binding<Log>)l.requestBinding(
            "com.minonia.util.Log",
            GenreDisplayHelperImpl.class,
            getClass().getClassLoader());
	}

	@Override
	public final void getDependencies(Set set, Set set1) {
		set.add(resourcesBinding);
        set.add(logBinding);
	}
}
