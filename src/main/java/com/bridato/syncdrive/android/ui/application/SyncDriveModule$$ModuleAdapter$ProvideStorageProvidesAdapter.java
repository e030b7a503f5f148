/*
 * Builds the shared Storage from two injected collaborators, a Log and a HandsetStorageHandler,
 * through SyncDriveModule.provideStorage. Both bindings are resolved in attach and reported
 * together in getDependencies. get reads them in the order the module method takes them as
 * arguments.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.HandsetStorageHandler;
import com.minonia.storage.Storage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideStorageProvidesAdapter extends ProvidesBinding<Storage>
{
  private final SyncDriveModule module;
  private Binding<Log> log;
  private Binding<HandsetStorageHandler> handsetStorageHandler;

  public SyncDriveModule$$ModuleAdapter$ProvideStorageProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.storage.Storage", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideStorage");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.log = ((Binding)linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader()));
    // Each requestBinding names SyncDriveModule as the requester, so a missing binding is reported
    // against this module.
    this.handsetStorageHandler = ((Binding)linker.requestBinding("com.minonia.storage.HandsetStorageHandler", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.log);
    getBindings.add(this.handsetStorageHandler);
  }

  public Storage get()
  {
    // Because of the true flag in the constructor, this runs once per graph.
    return this.module.provideStorage((Log)this.log.get(), (HandsetStorageHandler)this.handsetStorageHandler.get());
  }
}
