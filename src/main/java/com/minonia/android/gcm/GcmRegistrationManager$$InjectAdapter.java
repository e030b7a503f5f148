/*
 * Dagger 1 constructor-injection binding for GcmRegistrationManager: attach resolves its four
 * constructor dependencies, getDependencies lists them as get-bindings, and get calls the @Inject
 * constructor with their values. It does no members injection, since the class has no @Inject
 * fields. GcmLibraryModule also contributes a provides binding under the same key.
 */
package com.minonia.android.gcm;

import android.app.AlarmManager;

import com.minonia.android.gcm.listener.GcmListener;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GcmRegistrationManager$$InjectAdapter extends Binding {
  private Binding log;
  private Binding alarmManager;
  private Binding configuration;
  private Binding listener;

  public GcmRegistrationManager$$InjectAdapter() {
    // The true flag marks it singleton, reflecting @Singleton on the class.
    super(
        "com.minonia.android.gcm.GcmRegistrationManager",
        "members/com.minonia.android.gcm.GcmRegistrationManager",
        true,
        GcmRegistrationManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    log = linker.requestBinding("com.minonia.util.Log", GcmRegistrationManager.class, getClass().getClassLoader());
    alarmManager = linker.requestBinding("android.app.AlarmManager", GcmRegistrationManager.class, getClass().getClassLoader());
    configuration = linker.requestBinding("com.minonia.android.gcm.Configuration", GcmRegistrationManager.class, getClass().getClassLoader());
    listener = linker.requestBinding("com.minonia.android.gcm.listener.GcmListener", GcmRegistrationManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(log);
    getBindings.add(alarmManager);
    getBindings.add(configuration);
    getBindings.add(listener);
  }

  @Override
  public GcmRegistrationManager get() {
    // Casts follow the constructor's parameter order; attach must have run first or these binding
    // fields are null.
    return new GcmRegistrationManager((Log)log.get(), (AlarmManager)alarmManager.get(), (Configuration)configuration.get(), (GcmListener)listener.get());
  }
}
