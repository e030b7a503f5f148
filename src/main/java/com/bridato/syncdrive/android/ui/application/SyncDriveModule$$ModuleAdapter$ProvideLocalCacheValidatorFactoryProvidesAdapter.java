/*
 * Lets the Dagger linker answer requests for LocalCacheValidatorFactory by handing a
 * LocalCacheValidatorFactoryImpl to SyncDriveModule.provideLocalCacheValidatorFactory. The linker
 * calls attach first, which stores the binding for the implementation. getDependencies reports
 * that binding so it is linked as well. get reads the stored binding, so it can only work after
 * attach has run.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory through SyncDriveModule.provideLocalCacheValidatorFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideLocalCacheValidatorFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<LocalCacheValidatorFactoryImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLocalCacheValidatorFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Registered under the interface key, not the Impl, with true marking the result as a
    // singleton binding.
    super("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLocalCacheValidatorFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    impl = (Binding<LocalCacheValidatorFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideLocalCacheValidatorFactory(impl.get());
  }
}
