/*
 * Lets Dagger build the singleton PermissionNotificationsImpl through its constructor, from a Log
 * and a SharedPreferences bound under the marshmallow_permissions name. attach must run before
 * get, which passes the two bound values to the constructor in that order.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.content.SharedPreferences;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PermissionNotificationsImpl$$InjectAdapter extends Binding<PermissionNotificationsImpl> {
  private Binding<Log> logBinding;
  private Binding<SharedPreferences> sharedPreferencesBinding;

  public PermissionNotificationsImpl$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.permission.PermissionNotificationsImpl", "members/com.bridato.syncdrive.android.ui.permission.PermissionNotificationsImpl", true, PermissionNotificationsImpl.class);
  }
  @Override
  public void attach(Linker linker) {
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", PermissionNotificationsImpl.class, getClass().getClassLoader());
    // Qualified key: only a SharedPreferences provided under this Named value matches, not an
    // unqualified one.
    sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=marshmallow_permissions)/android.content.SharedPreferences", PermissionNotificationsImpl.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(logBinding);
    getBindings.add(sharedPreferencesBinding);
  }
  @Override
  public PermissionNotificationsImpl get() {
    return new PermissionNotificationsImpl(logBinding.get(), sharedPreferencesBinding.get());
  }
}
