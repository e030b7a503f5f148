/*
 * Lets the Dagger linker build a LocalFileManager through SyncDriveModule.provideLocalFileManager
 * from six dependencies: a Log, a Storage, a DataStorage, two stream factories and a named Integer
 * for the API level. attach looks up each binding, and getDependencies reports all six so the
 * linker links them before use. get asks each binding for its value and passes the values to the
 * module method in the order of its parameters.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.DataStorage;
import com.minonia.storage.Storage;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.storage.factory.RandomAccessFileFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.storage.file.manager.LocalFileManager through SyncDriveModule.provideLocalFileManager.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideLocalFileManagerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<Storage> storage;
  private Binding<DataStorage> dataStorage;
  private Binding<FileOutputStreamFactory> fileOutputStreamFactory;
  private Binding<RandomAccessFileFactory> randomAccessFileFactory;
  private Binding<Integer> apiLevel;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLocalFileManagerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // false: unlike the other providers here, this binding is not marked singleton.
    super("com.minonia.storage.file.manager.LocalFileManager", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLocalFileManager");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    storage = (Binding<Storage>) linker.requestBinding("com.minonia.storage.Storage", SyncDriveModule.class, getClass().getClassLoader());
    dataStorage = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", SyncDriveModule.class, getClass().getClassLoader());
    fileOutputStreamFactory = (Binding<FileOutputStreamFactory>) linker.requestBinding("com.minonia.storage.factory.FileOutputStreamFactory", SyncDriveModule.class, getClass().getClassLoader());
    randomAccessFileFactory = (Binding<RandomAccessFileFactory>) linker.requestBinding("com.minonia.storage.factory.RandomAccessFileFactory", SyncDriveModule.class, getClass().getClassLoader());
    // The key carries the @Named("api-level") qualifier, so only an Integer bound under that name
    // matches; a plain Integer binding would not.
    apiLevel = (Binding<Integer>) linker.requestBinding("@javax.inject.Named(value=api-level)/java.lang.Integer", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(storage);
    getBindings.add(dataStorage);
    getBindings.add(fileOutputStreamFactory);
    getBindings.add(randomAccessFileFactory);
    getBindings.add(apiLevel);
  }
  
  @Override
  public final Object get()
  {
    // The argument order must follow the module method's parameter list, and each binding is asked
    // for its value again on every call.
    return module.provideLocalFileManager(log.get(), storage.get(), dataStorage.get(), fileOutputStreamFactory.get(), randomAccessFileFactory.get(), apiLevel.get());
  }
}
