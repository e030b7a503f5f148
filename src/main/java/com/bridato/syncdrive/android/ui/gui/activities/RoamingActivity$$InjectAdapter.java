/*
 * Supplies the injected dependencies of RoamingActivity through the Dagger 1 object graph. The
 * Linker calls attach first, which resolves one binding for each injected field plus a
 * members-only binding for MainActivity. getDependencies then reports all three so the graph can
 * validate and link them. get builds a new activity and fills it, while injectMembers fills an
 * activity that the platform has already created. Both of these go through injectFields, so attach
 * must have run first, because the binding fields are null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RoamingActivity$$InjectAdapter extends Binding {
  private Binding<ConnectivityState> connectivityStateBinding;
  private Binding<PreferencesEndPoint> preferenceEndPointBinding;
  private Binding<MainActivity> mainActivityBinding;

  public RoamingActivity$$InjectAdapter() {
    // The first key provides instances and the second injects members into existing ones; false
    // marks the binding as not a singleton, so each get call builds a fresh activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.RoamingActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.RoamingActivity", false, RoamingActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    connectivityStateBinding = (Binding<ConnectivityState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.ConnectivityState", RoamingActivity.class, getClass().getClassLoader());
    preferenceEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", RoamingActivity.class, getClass().getClassLoader());
    // The members/ key asks only for MainActivity's field injection, not for a way to construct
    // it; the two flags say it need not have injectable members and may come from a library
    // module.
    mainActivityBinding = (Binding<MainActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity", RoamingActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings needed to inject the members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(connectivityStateBinding);
    injectMembersBindings.add(preferenceEndPointBinding);
    injectMembersBindings.add(mainActivityBinding);
  }

  @Override
  public final Object get() {
    RoamingActivity result = new RoamingActivity();
    injectFields(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    injectFields((RoamingActivity) object);
  }

  private void injectFields(RoamingActivity object) {
    // Each get call asks the bound provider for a value, so the activity receives whatever scope
    // the graph gives these types.
    object.mConnectivityState = connectivityStateBinding.get();
    object.mPreferenceEndPoint = preferenceEndPointBinding.get();
    // The superclass's injected fields are filled after this class's own, using the same object.
    mainActivityBinding.injectMembers(object);
  }

}
