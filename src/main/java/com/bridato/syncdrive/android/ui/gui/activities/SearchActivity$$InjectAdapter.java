/*
 * Supplies the injected dependencies of SearchActivity through the Dagger 1 object graph. attach
 * resolves bindings for the Log and InstrumentationManager fields, plus a members-only binding for
 * InjectedActivity. getDependencies reports these three for validation. get constructs a new
 * activity and injectMembers fills an existing one. Both delegate to injectFields, which needs
 * attach to have run first.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.android.dagger.tools.InjectedActivity;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SearchActivity$$InjectAdapter extends Binding {
  private Binding<Log> logBinding;
  private Binding<InstrumentationManager> instrumentationManagerBinding;
  private Binding<InjectedActivity> injectedActivityBinding;

  public SearchActivity$$InjectAdapter() {
    // The provide key and the members key both name SearchActivity; false means the binding is not
    // a singleton, so each get call returns a new instance.
    super("com.bridato.syncdrive.android.ui.gui.activities.SearchActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.SearchActivity", false, SearchActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SearchActivity.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", SearchActivity.class, getClass().getClassLoader());
    // Requests only the superclass's field injection; the trailing flags allow it to have no
    // injectable members and to come from a library module.
    injectedActivityBinding = (Binding<InjectedActivity>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedActivity", SearchActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings needed to inject the members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(logBinding);
    injectMembersBindings.add(instrumentationManagerBinding);
    injectMembersBindings.add(injectedActivityBinding);
  }

  @Override
  public final Object get() {
    SearchActivity result = new SearchActivity();
    injectFields(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    injectFields((SearchActivity) object);
  }

  private void injectFields(SearchActivity object) {
    object.mLog = logBinding.get();
    object.mInstrumentationManager = instrumentationManagerBinding.get();
    // Passes the same object on to InjectedActivity's binding, so the inherited injected fields
    // are filled after this class's own.
    injectedActivityBinding.injectMembers(object);
  }

}
