/*
 * Lets the Dagger linker answer requests for LocalMediaScanner through
 * SyncDriveModule.provideLocalMediaScanner. Instead of an instance, the module method receives a
 * Provider of LocalMediaScannerImpl, so it decides when and how often an implementation is built.
 * attach looks up that Provider binding and getDependencies reports it. get, valid only after
 * attach, passes the Provider on.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScannerImpl;
import javax.inject.Provider;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner through SyncDriveModule.provideLocalMediaScanner.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideLocalMediaScannerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Provider<LocalMediaScannerImpl>> provider;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLocalMediaScannerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLocalMediaScanner");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The key is the parameterised Provider type, so the linker hands back a binding whose value
    // is a Provider rather than a LocalMediaScannerImpl itself.
    provider = (Binding<Provider<LocalMediaScannerImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScannerImpl>", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(provider);
  }
  
  @Override
  public final Object get()
  {
    return module.provideLocalMediaScanner(provider.get());
  }
}
