/*
 * Supplies VaultSyncManager instances to a Dagger object graph. attach asks the linker for the
 * Log, Context and VaultSyncPreferences bindings by key, getDependencies reports those three so
 * the linker can resolve them, and get builds a manager from their current values. attach must run
 * before get, since the binding fields stay null until then.
 */
package com.minonia.android.vault.sync;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VaultSyncManager$$InjectAdapter extends Binding<VaultSyncManager> {

	private Binding<Log> logBinding;
	private Binding<Context> contextBinding;
	private Binding<VaultSyncPreferences> preferencesBinding;

	public VaultSyncManager$$InjectAdapter() {
		// The singleton flag set to true means the graph keeps one manager instance rather than
		// calling get for each injection.
		super(/*key=*/ "com.minonia.android.vault.sync.VaultSyncManager", /*members=*/ "members/com.minonia.android.vault.sync.VaultSyncManager", /*singleton=*/ true, VaultSyncManager.class);
	}
	@Override
	public void attach(Linker linker) {
		logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", VaultSyncManager.class, getClass().getClassLoader());
		contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", VaultSyncManager.class, getClass().getClassLoader());
		preferencesBinding = (Binding<VaultSyncPreferences>) linker.requestBinding("com.minonia.android.vault.sync.VaultSyncPreferences", VaultSyncManager.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> dependentBindings) {
		bindings.add(logBinding);
		bindings.add(contextBinding);
		bindings.add(preferencesBinding);
	}

	@Override
	public VaultSyncManager get() {
		// Arguments are passed in the constructor's order: log, context, then preferences.
		return new VaultSyncManager(logBinding.get(), contextBinding.get(), preferencesBinding.get());
	}

}
