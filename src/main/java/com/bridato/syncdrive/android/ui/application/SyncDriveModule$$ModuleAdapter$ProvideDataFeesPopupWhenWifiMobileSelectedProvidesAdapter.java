/*
 * Supplies the data_fees_popup_when_wifi_mobile_selected Boolean by passing the linked Resources
 * to SyncDriveModule.provideDataFeesPopupWhenWifiMobileSelected. attach resolves Resources,
 * getDependencies reports it, and get returns the module method's result.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides @javax.inject.Named(value=data_fees_popup_when_wifi_mobile_selected)/java.lang.Boolean through SyncDriveModule.provideDataFeesPopupWhenWifiMobileSelected.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideDataFeesPopupWhenWifiMobileSelectedProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Resources> resources;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideDataFeesPopupWhenWifiMobileSelectedProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // This Named key, including the qualifier text, must match the key used where the flag is
    // injected, or the linker will not find this binding. The singleton flag means the Boolean is
    // computed once.
    super("@javax.inject.Named(value=data_fees_popup_when_wifi_mobile_selected)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDataFeesPopupWhenWifiMobileSelected");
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
    return module.provideDataFeesPopupWhenWifiMobileSelected(resources.get());
  }
}
