/*
 * Exposes DynamicListsPagingMechanismFactory as a singleton whose value is whatever
 * SyncDriveModule.provideDynamicListsPagingMechanismFactory returns for the linked
 * DynamicListsPagingMechanismFactoryImpl. The base-class contract fixes the order: attach resolves
 * the Impl binding, getDependencies reports it, and get combines them.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDynamicListsPagingMechanismFactoryProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<DynamicListsPagingMechanismFactoryImpl> dynamicListsPagingMechanismFactoryImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideDynamicListsPagingMechanismFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDynamicListsPagingMechanismFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.dynamicListsPagingMechanismFactoryImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.dynamicListsPagingMechanismFactoryImpl);
  }

  @Override
  public final Object get()
  {
    // Because this binding is a singleton, Dagger's caching around it means the Impl is requested
    // and handed to the module once per graph; get itself does no caching.
    return this.module.provideDynamicListsPagingMechanismFactory(this.dynamicListsPagingMechanismFactoryImpl.get());
  }
}
