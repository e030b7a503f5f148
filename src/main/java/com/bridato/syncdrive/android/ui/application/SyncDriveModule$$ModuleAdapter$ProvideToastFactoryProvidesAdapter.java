/*
 * Maps the ToastFactory interface to whatever SyncDriveModule.provideToastFactory returns for a
 * ToastFactoryImpl taken from the graph. The linker calls attach to find the Impl binding and
 * getDependencies to record it as a dependency. get then produces the value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.ToastFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideToastFactoryProvidesAdapter extends ProvidesBinding<ToastFactory>
{
  private final SyncDriveModule module;
  private Binding<ToastFactoryImpl> toastFactoryBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideToastFactoryProvidesAdapter(SyncDriveModule module)
  {
    // true marks the binding as a singleton for ProvidesBinding, and setLibrary(false) below
    // leaves the library flag cleared.
    super("com.bridato.syncdrive.android.model.util.ToastFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideToastFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.toastFactoryBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Only get-time dependencies are added; injectMembersBindings stays untouched because this
    // adapter injects no members itself.
    getBindings.add(this.toastFactoryBinding);
  }

  @Override
  public final ToastFactory get()
  {
    return this.module.provideToastFactory(this.toastFactoryBinding.get());
  }
}
