/*
 * Supplies UrlUtils by calling SyncDriveModule.provideUrlUtils with the Converter bound in the
 * graph. attach looks up the Converter binding, and getDependencies reports it. get resolves it
 * and returns the module's result, relying on attach having run first.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.sync.dv.util.UrlUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideUrlUtilsProvidesAdapter extends ProvidesBinding<UrlUtils>
{
  private final SyncDriveModule module;
  private Binding<Converter> converterBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideUrlUtilsProvidesAdapter(SyncDriveModule module)
  {
    // UrlUtils is bound without a qualifier, so this adapter serves plain requests for that type.
    super("com.minonia.android.vault.sync.dv.util.UrlUtils", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUrlUtils");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.converterBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.converterBinding);
  }

  @Override
  public final UrlUtils get()
  {
    // The Converter instance is resolved at call time, so the module receives whatever the
    // Converter binding currently yields.
    return this.module.provideUrlUtils(this.converterBinding.get());
  }
}
