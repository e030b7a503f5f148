/*
 * Builds a HandsetFileBrowser from six graph dependencies by calling the module's
 * provideHandsetFileBrowser with a logger, two storage objects, path configuration, an
 * exclude-path helper and a file factory. Unlike most adapters here, the binding is declared
 * non-singleton, so every injection point that requests a HandsetFileBrowser triggers a fresh call
 * to the module method. Each dependency takes the same three steps: it is requested in attach,
 * listed in getDependencies and read in get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.DataStorage;
import com.minonia.storage.Storage;
import com.minonia.storage.configuration.ExcludePathsHelper;
import com.minonia.storage.configuration.PathsConfig;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.storage.HandsetFileBrowser through SyncDriveModule.provideHandsetFileBrowser.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideHandsetFileBrowserProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<Storage> storage;
  private Binding<DataStorage> dataStorage;
  private Binding<PathsConfig> pathsConfig;
  private Binding<ExcludePathsHelper> excludePathsHelper;
  private Binding<FileFactory> fileFactory;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideHandsetFileBrowserProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The second argument is false, so the graph does not cache the result; each get creates a new
    // browser, though its dependencies keep their own scopes.
    super("com.minonia.storage.HandsetFileBrowser", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideHandsetFileBrowser");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    storage = (Binding<Storage>) linker.requestBinding("com.minonia.storage.Storage", SyncDriveModule.class, getClass().getClassLoader());
    dataStorage = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", SyncDriveModule.class, getClass().getClassLoader());
    pathsConfig = (Binding<PathsConfig>) linker.requestBinding("com.minonia.storage.configuration.PathsConfig", SyncDriveModule.class, getClass().getClassLoader());
    excludePathsHelper = (Binding<ExcludePathsHelper>) linker.requestBinding("com.minonia.storage.configuration.ExcludePathsHelper", SyncDriveModule.class, getClass().getClassLoader());
    fileFactory = (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(storage);
    getBindings.add(dataStorage);
    getBindings.add(pathsConfig);
    getBindings.add(excludePathsHelper);
    getBindings.add(fileFactory);
  }
  
  @Override
  public final Object get()
  {
    // Arguments are evaluated left to right and must match the module method's parameter order.
    // Adding a dependency means a new field, a requestBinding in attach, an entry in
    // getDependencies and an argument here.
    return module.provideHandsetFileBrowser(log.get(), storage.get(), dataStorage.get(), pathsConfig.get(), excludePathsHelper.get(), fileFactory.get());
  }
}
