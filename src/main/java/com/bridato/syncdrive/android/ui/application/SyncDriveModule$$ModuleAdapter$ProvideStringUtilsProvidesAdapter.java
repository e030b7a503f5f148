/*
 * Produces the StringUtils helper by handing an injected Converter to
 * SyncDriveModule.provideStringUtils. The Converter binding is fetched from the linker in attach
 * and listed in getDependencies, so the graph knows this binding cannot be satisfied without a
 * Converter.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.sync.dv.util.StringUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideStringUtilsProvidesAdapter extends ProvidesBinding<StringUtils>
{
  private final SyncDriveModule module;
  private Binding<Converter> converter;

  public SyncDriveModule$$ModuleAdapter$ProvideStringUtilsProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.android.vault.sync.dv.util.StringUtils", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideStringUtils");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.converter = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.converter);
  }

  public StringUtils get()
  {
    // Because the binding is a singleton, the Converter is read and the module method called only
    // on the first request.
    return this.module.provideStringUtils((Converter)this.converter.get());
  }
}
