/*
 * Supplies a Boolean named isDisabledCloudSharePrivateSharing by calling the module's
 * provideIsDisabledCloudSharePrivateSharing with Android Resources resolved from the graph. attach
 * requests Resources, getDependencies reports it, and get returns the module's value. That value
 * is cached for the graph's lifetime because the binding is singleton, so a later change in
 * Resources does not alter the injected flag.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides @javax.inject.Named(value=isDisabledCloudSharePrivateSharing)/java.lang.Boolean through SyncDriveModule.provideIsDisabledCloudSharePrivateSharing.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideIsDisabledCloudSharePrivateSharingProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Resources> resources;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideIsDisabledCloudSharePrivateSharingProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Unlike the content-restore flag, this qualifier name is camel case; injection points must
    // copy it exactly.
    super("@javax.inject.Named(value=isDisabledCloudSharePrivateSharing)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideIsDisabledCloudSharePrivateSharing");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(resources);
  }
  
  @Override
  public final Object get()
  {
    return module.provideIsDisabledCloudSharePrivateSharing(resources.get());
  }
}
