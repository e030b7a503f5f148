/*
 * Binds the IntentActivityManager key from the model.gui package to the module's
 * provideIntentActivityManager, which is handed the ui-layer IntentActivityManagerImpl. attach
 * resolves the implementation's binding, getDependencies reports it for validation, and get makes
 * the call. The result is cached once per graph because the binding is singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager through SyncDriveModule.provideIntentActivityManager.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideIntentActivityManagerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<IntentActivityManagerImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideIntentActivityManagerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The bound key and the requested implementation live in different packages, so consumers
    // depend only on the model-side type.
    super("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideIntentActivityManager");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    impl = (Binding<IntentActivityManagerImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManagerImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideIntentActivityManager(impl.get());
  }
}
