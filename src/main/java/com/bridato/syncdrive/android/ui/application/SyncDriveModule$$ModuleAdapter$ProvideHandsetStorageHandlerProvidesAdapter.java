/*
 * Binds the HandsetStorageHandler key to the module's provideHandsetStorageHandler, supplying a
 * logger, the Android Context and Resources, a FileFactory and an Environment, each resolved
 * through its own binding. The linker calls attach to request all five, getDependencies to report
 * them for validation, and get to build the handler. The handler is cached as a singleton, so the
 * module method runs once per graph.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;
import android.content.res.Resources;

import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.util.Environment;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.storage.HandsetStorageHandler through SyncDriveModule.provideHandsetStorageHandler.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideHandsetStorageHandlerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<Context> context;
  private Binding<Resources> res;
  private Binding<FileFactory> fileFactory;
  private Binding<Environment> environment;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideHandsetStorageHandlerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.storage.HandsetStorageHandler", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideHandsetStorageHandler");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    // Context and Resources are requested by their plain Android class names, so whatever module
    // binds those keys decides which Context and Resources instances arrive here.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
    fileFactory = (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", SyncDriveModule.class, getClass().getClassLoader());
    environment = (Binding<Environment>) linker.requestBinding("com.minonia.storage.util.Environment", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(context);
    getBindings.add(res);
    getBindings.add(fileFactory);
    getBindings.add(environment);
  }
  
  @Override
  public final Object get()
  {
    // The five get calls run in parameter order; if any dependency binding throws, no handler is
    // created and the exception propagates to the injector.
    return module.provideHandsetStorageHandler(log.get(), context.get(), res.get(), fileFactory.get(), environment.get());
  }
}
