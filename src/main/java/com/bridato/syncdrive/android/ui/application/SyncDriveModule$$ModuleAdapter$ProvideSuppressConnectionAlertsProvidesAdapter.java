/*
 * Yields the Boolean named suppress_connection_alerts, computed by
 * SyncDriveModule.provideSuppressConnectionAlerts from the Android Resources bound in the graph.
 * The binding is a singleton, so the value is computed once and then stays fixed for the life of
 * the graph.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSuppressConnectionAlertsProvidesAdapter extends ProvidesBinding<Boolean>
{
  private final SyncDriveModule module;
  private Binding<Resources> resources;

  public SyncDriveModule$$ModuleAdapter$ProvideSuppressConnectionAlertsProvidesAdapter(SyncDriveModule module)
  {
    // The Named qualifier in the key separates this Boolean from other named Booleans such as
    // tablet_ui.
    super("@javax.inject.Named(value=suppress_connection_alerts)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSuppressConnectionAlerts");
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
    return this.module.provideSuppressConnectionAlerts((Resources)this.resources.get());
  }
}
