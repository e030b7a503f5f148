/*
 * Supplies the enable_log_out Boolean by letting SyncDriveModule.provideEnableLogOut read it from
 * the Android Resources binding.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideEnableLogOutProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<Resources> resources;

  public SyncDriveModule$$ModuleAdapter$ProvideEnableLogOutProvidesAdapter(SyncDriveModule module)
  {
    // As a singleton, the value is read once and reused rather than read again on each injection.
    super("@javax.inject.Named(value=enable_log_out)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideEnableLogOut");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.resources = ((Binding)linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.resources);
  }

  @Override
  public final Object get()
  {
    // Injection points need the Named enable_log_out qualifier; an unqualified Boolean request
    // does not match this key.
    return this.module.provideEnableLogOut(this.resources.get());
  }
}
