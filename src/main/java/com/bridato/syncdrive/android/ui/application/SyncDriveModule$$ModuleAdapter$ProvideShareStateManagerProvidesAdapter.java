/*
 * Wires the singleton ShareStateManager binding to SyncDriveModule.provideShareStateManager, which
 * takes Log, Context, DataStorage, PreferencesEndPoint, FileFactory and ApiConfigManager. attach
 * resolves a binding for each of the six parameters, getDependencies reports them for validation,
 * and get fetches each instance and invokes the module method. The ShareManager adapter in this
 * module depends on this key, so building a ShareManager also triggers this provider the first
 * time.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareStateManager(com.minonia.util.Log,android.content.Context,com.minonia.storage.DataStorage,com.minonia.storage.preferences.PreferencesEndPoint,com.minonia.storage.factory.FileFactory,com.bridato.syncdrive.android.model.configuration.ApiConfigManager)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareStateManagerProvidesAdapter extends ProvidesBinding {
  /**
   * Six binding fields, one per module-method parameter, all null until attach assigns them.
   */
  private Binding<Log> logBinding;
  private Binding<Context> contextBinding;
  private Binding<DataStorage> dataStorageBinding;
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<FileFactory> fileFactoryBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareStateManagerProvidesAdapter(SyncDriveModule module) {
    // With the singleton flag set to true, the first ShareStateManager built is cached and shared,
    // including with the ShareManager provider.
    super("com.minonia.cloudshare.ShareStateManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareStateManager");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    // Log, Context and ApiConfigManager use the same keys as in the ShareManager adapter, so both
    // providers receive whatever those shared bindings yield.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", SyncDriveModule.class, getClass().getClassLoader());
    preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", SyncDriveModule.class, getClass().getClassLoader());
    fileFactoryBinding = (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", SyncDriveModule.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(logBinding);
    getBindings.add(contextBinding);
    getBindings.add(dataStorageBinding);
    getBindings.add(preferencesEndPointBinding);
    getBindings.add(fileFactoryBinding);
    getBindings.add(apiConfigManagerBinding);
  }

  @Override public final Object get() {
    // Arguments are fetched left to right in the exact parameter order of
    // provideShareStateManager. Adding a parameter there needs a new field, a requestBinding call
    // in attach and an entry in getDependencies.
    return module.provideShareStateManager(logBinding.get(), contextBinding.get(), dataStorageBinding.get(), preferencesEndPointBinding.get(), fileFactoryBinding.get(), apiConfigManagerBinding.get());
  }
}
