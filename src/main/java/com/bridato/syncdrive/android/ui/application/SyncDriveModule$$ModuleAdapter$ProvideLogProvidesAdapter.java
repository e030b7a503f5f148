/*
 * Wires SyncDriveModule.provideLog into the Dagger object graph. attach resolves the
 * android.content.Context binding, and getDependencies reports it so the graph can be checked for
 * missing or cyclic links. get then passes the resolved Context to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Supplies the com.minonia.util.Log singleton from provideLog, which needs the graph's
 * Context.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideLogProvidesAdapter
  extends ProvidesBinding
{
  /**
   * Filled in by attach; get dereferences it, so calling get before attach fails.
   */
  private Binding<Context> context;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLogProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.util.Log", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLog");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(context);
  }
  
  @Override
  public final Object get()
  {
    return module.provideLog(context.get());
  }
}
