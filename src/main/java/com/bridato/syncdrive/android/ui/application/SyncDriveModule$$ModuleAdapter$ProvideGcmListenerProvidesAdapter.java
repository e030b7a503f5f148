/*
 * Exposes the GcmListener key, declared in another package, by calling the module's
 * provideGcmListener with the app's GcmListenerImpl. The linker resolves that binding in attach
 * and reports it through getDependencies. get then returns the module's listener, created once per
 * graph because the binding is a singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gcm.GcmListenerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.android.gcm.listener.GcmListener through SyncDriveModule.provideGcmListener.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideGcmListenerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<GcmListenerImpl> gcmListener;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideGcmListenerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.android.gcm.listener.GcmListener", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideGcmListener");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // SyncDriveModule.class is named as the requester, so linker errors about a missing
    // GcmListenerImpl point back to this module.
    gcmListener = (Binding<GcmListenerImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gcm.GcmListenerImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(gcmListener);
  }
  
  @Override
  public final Object get()
  {
    return module.provideGcmListener(gcmListener.get());
  }
}
