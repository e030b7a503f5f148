/*
 * Dagger 1 provides-binding for the manager: attach resolves the Log, AlarmManager, Configuration
 * and GcmListener bindings, getDependencies reports them as get-bindings, and get passes their
 * current values to GcmLibraryModule.provideGcmRegistrationManager. attach has to run before get,
 * which otherwise dereferences null binding fields.
 */
package com.minonia.android.gcm;

import android.app.AlarmManager;

import com.minonia.android.gcm.listener.GcmListener;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class GcmLibraryModule$$ModuleAdapter$ProvideGcmRegistrationManagerProvidesAdapter extends ProvidesBinding<GcmRegistrationManager> {
  private final GcmLibraryModule module;
  private Binding<Log> logBinding;
  private Binding<AlarmManager> alarmManagerBinding;
  private Binding<Configuration> configurationBinding;
  private Binding<GcmListener> listenerBinding;

  public GcmLibraryModule$$ModuleAdapter$ProvideGcmRegistrationManagerProvidesAdapter(GcmLibraryModule module) {
    // The true flag marks the binding singleton, matching @Singleton on the module method.
    super("com.minonia.android.gcm.GcmRegistrationManager", true, "com.minonia.android.gcm.GcmLibraryModule", "provideGcmRegistrationManager");
    this.module = module;
    // Library mode keeps Dagger from reporting this binding as unused when nothing in the graph
    // asks for the manager.
    setLibrary(true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", GcmLibraryModule.class, getClass().getClassLoader());
    alarmManagerBinding = (Binding<AlarmManager>) linker.requestBinding("android.app.AlarmManager", GcmLibraryModule.class, getClass().getClassLoader());
    configurationBinding = (Binding<Configuration>) linker.requestBinding("com.minonia.android.gcm.Configuration", GcmLibraryModule.class, getClass().getClassLoader());
    listenerBinding = (Binding<GcmListener>) linker.requestBinding("com.minonia.android.gcm.listener.GcmListener", GcmLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(logBinding);
    getBindings.add(alarmManagerBinding);
    getBindings.add(configurationBinding);
    getBindings.add(listenerBinding);
  }

  @Override
  public GcmRegistrationManager get() {
    // Argument order must match the module method's parameter list: Log, AlarmManager,
    // Configuration, GcmListener.
    return module.provideGcmRegistrationManager(logBinding.get(), alarmManagerBinding.get(), configurationBinding.get(), listenerBinding.get());
  }
}
