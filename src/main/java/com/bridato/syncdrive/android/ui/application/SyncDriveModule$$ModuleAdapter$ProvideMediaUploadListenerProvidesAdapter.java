/*
 * Connects the LocalMediaScanner dependency to SyncDriveModule.provideMediaUploadListener. The
 * Linker resolves the scanner in attach, and getDependencies exposes it for validation and
 * linking. get hands the resolved scanner to the module method, and the graph's singleton handling
 * caches the listener after the first call.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides UploadQueue.OnMediaUploadListener as a singleton, built by provideMediaUploadListener
 * from the LocalMediaScanner binding.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideMediaUploadListenerProvidesAdapter
  extends ProvidesBinding
{
  /**
   * Holds the scanner binding requested in attach; it stays null until attach has run.
   */
  private Binding<LocalMediaScanner> localMediaScanner;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMediaUploadListenerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.transport.UploadQueue$OnMediaUploadListener", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMediaUploadListener");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The dependency is requested on behalf of SyncDriveModule, so a missing scanner binding is
    // reported as required by that module.
    localMediaScanner = (Binding<LocalMediaScanner>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(localMediaScanner);
  }
  
  @Override
  public final Object get()
  {
    return module.provideMediaUploadListener(localMediaScanner.get());
  }
}
