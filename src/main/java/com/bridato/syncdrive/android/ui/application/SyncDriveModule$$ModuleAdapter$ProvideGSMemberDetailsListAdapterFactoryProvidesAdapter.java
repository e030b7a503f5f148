/*
 * Binds the GSMemberDetailsListAdapterFactory interface to the result of the module's
 * provideGSMemberDetailsListAdapterFactory, fed with the graph's
 * GSMemberDetailsListAdapterFactoryImpl. The linker uses the three overrides in order. attach
 * looks up the implementation binding, getDependencies adds it to the set of direct
 * get-dependencies and adds nothing to the members-injection set, and get returns the module's
 * value, built once because the binding is declared singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactory through SyncDriveModule.provideGSMemberDetailsListAdapterFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideGSMemberDetailsListAdapterFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<GSMemberDetailsListAdapterFactoryImpl> factoryImpl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideGSMemberDetailsListAdapterFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideGSMemberDetailsListAdapterFactory");
    module = syncDriveModule;
    // Passing false keeps this binding subject to Dagger's unused-binding checks rather than
    // treating it as library code.
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    factoryImpl = (Binding<GSMemberDetailsListAdapterFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(factoryImpl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideGSMemberDetailsListAdapterFactory(factoryImpl.get());
  }
}
