/*
 * Derives the named Boolean offline_access_content_feature from the injected Android Resources
 * through SyncDriveModule.provideOfflineAccessContentFeature. attach requests the Resources
 * binding, getDependencies reports it, and get passes the resolved Resources to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideOfflineAccessContentFeatureProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<Resources> resourcesBinding;
  
  public SyncDriveModule$$ModuleAdapter$ProvideOfflineAccessContentFeatureProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // Because the binding is a singleton, the flag is read once per graph, and injectors do not
    // see later resource changes.
    super("@javax.inject.Named(value=offline_access_content_feature)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideOfflineAccessContentFeature");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Requires attach first, since resourcesBinding starts out null.
    return this.module.provideOfflineAccessContentFeature(this.resourcesBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.resourcesBinding);
  }
}
