/*
 * Provides a singleton MessageLooperThread through SyncDriveModule.provideMessageLooperThread,
 * feeding it the graph's Log. attach looks up Log, getDependencies lists it for linking, and get
 * builds the thread from the resolved value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideMessageLooperThreadProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMessageLooperThreadProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.util.MessageLooperThread", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMessageLooperThread");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // Uses the same unqualified com.minonia.util.Log key that the provideLog adapter binds, so
    // that module method supplies this Log.
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
  }
  
  @Override
  public final Object get()
  {
    return module.provideMessageLooperThread(log.get());
  }
}
