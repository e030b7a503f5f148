/*
 * Maps ErrorDisplayFactory to the singleton that SyncDriveModule.provideErrorDisplayFactory
 * returns for the linked ErrorDisplayFactoryImpl. attach must run before get, because the
 * dependency field stays null until the linker fills it in.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideErrorDisplayFactoryProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<ErrorDisplayFactoryImpl> errorDisplayFactoryImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideErrorDisplayFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideErrorDisplayFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    // The requiredBy argument names SyncDriveModule, so linker errors for a missing
    // ErrorDisplayFactoryImpl point back at this module; the class loader lets the linker load
    // that class by name.
    this.errorDisplayFactoryImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.errorDisplayFactoryImpl);
  }

  @Override
  public final Object get()
  {
    return this.module.provideErrorDisplayFactory(this.errorDisplayFactoryImpl.get());
  }
}
