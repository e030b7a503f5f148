/*
 * Lets the Dagger linker answer requests for LocalDescriptionFactory with the result of
 * SyncDriveModule.provideLocalDescriptionFactory, which receives a LocalDescriptionFactoryImpl.
 * The calls come in a fixed order: attach stores the implementation's binding, and getDependencies
 * hands that binding to the linker. get, called afterwards, builds the module method's argument
 * from that binding.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory through SyncDriveModule.provideLocalDescriptionFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideLocalDescriptionFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<LocalDescriptionFactoryImpl> localDescriptionFactoryImpl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLocalDescriptionFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The key is the interface while attach requests the Impl class, so a request for the
    // interface goes through the module method; true marks the binding singleton.
    super("com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLocalDescriptionFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    localDescriptionFactoryImpl = (Binding<LocalDescriptionFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(localDescriptionFactoryImpl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideLocalDescriptionFactory(localDescriptionFactoryImpl.get());
  }
}
