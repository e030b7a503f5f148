/*
 * Supplies the chrome_cast_support_feature Boolean, which
 * SyncDriveModule.provideChromeCastSupportFeature reads from the linked Resources. The CastManager
 * binding requests this same key, so building the manager also runs this get if it has not run
 * yet.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides @javax.inject.Named(value=chrome_cast_support_feature)/java.lang.Boolean through SyncDriveModule.provideChromeCastSupportFeature.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideChromeCastSupportFeatureProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Resources> res;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideChromeCastSupportFeatureProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton, so the module method runs once and every injection receives that first Boolean.
    super("@javax.inject.Named(value=chrome_cast_support_feature)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideChromeCastSupportFeature");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    // Reporting res here lets the graph check, during validation, that a Resources binding exists.
    getBindings.add(res);
  }
  
  @Override
  public final Object get()
  {
    return module.provideChromeCastSupportFeature(res.get());
  }
}
