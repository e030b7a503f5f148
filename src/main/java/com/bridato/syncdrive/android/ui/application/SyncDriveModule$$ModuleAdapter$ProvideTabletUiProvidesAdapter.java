/*
 * Provides the Boolean named tablet_ui by passing the injected Android Resources to
 * SyncDriveModule.provideTabletUi. attach looks Resources up through the linker, getDependencies
 * records it, and get returns the module's answer, which is cached for the graph because the
 * binding is a singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideTabletUiProvidesAdapter extends ProvidesBinding<Boolean>
{
  private final SyncDriveModule module;
  private Binding<Resources> resources;

  public SyncDriveModule$$ModuleAdapter$ProvideTabletUiProvidesAdapter(SyncDriveModule module)
  {
    // The tablet_ui qualifier is part of the key, so an unqualified Boolean injection will not
    // match it.
    super("@javax.inject.Named(value=tablet_ui)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideTabletUi");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.resources = ((Binding)linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.resources);
  }

  public Boolean get()
  {
    return this.module.provideTabletUi((Resources)this.resources.get());
  }
}
