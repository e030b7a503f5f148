/*
 * Builds the ExcludePathsHelper singleton from three resolved inputs, Log, Storage and
 * DataStorage, handed to SyncDriveModule.provideExcludePathsHelper in that order. attach resolves
 * all three, getDependencies reports them for validation, and get reads each binding's current
 * value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.DataStorage;
import com.minonia.storage.Storage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideExcludePathsHelperProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<Log> log;
  private Binding<Storage> storage;
  private Binding<DataStorage> dataStorage;

  public SyncDriveModule$$ModuleAdapter$ProvideExcludePathsHelperProvidesAdapter(SyncDriveModule module)
  {
    // As a singleton, provideExcludePathsHelper is called only on the first request, and later
    // requests get that same helper.
    super("com.minonia.storage.configuration.ExcludePathsHelper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideExcludePathsHelper");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.log = ((Binding)linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader()));
    this.storage = ((Binding)linker.requestBinding("com.minonia.storage.Storage", SyncDriveModule.class, getClass().getClassLoader()));
    this.dataStorage = ((Binding)linker.requestBinding("com.minonia.storage.DataStorage", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.log);
    getBindings.add(this.storage);
    getBindings.add(this.dataStorage);
  }

  @Override
  public final Object get()
  {
    // The argument order must match the provides method signature: Log, Storage, DataStorage.
    // Storage and DataStorage are distinct keys, so each resolves to its own binding.
    return this.module.provideExcludePathsHelper(this.log.get(), this.storage.get(), this.dataStorage.get());
  }
}
