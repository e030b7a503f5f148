/*
 * Binds the FilePathHashtableHandler key by passing the module's provideFilePathHashtableHandler a
 * Provider of FilePathHashtableHandlerImpl rather than a ready instance. Because the requested key
 * is the Provider type itself, the module method can defer creating implementations or create them
 * more than once, while the handler it returns is kept as a singleton. The linker calls attach,
 * then getDependencies, then get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.FilePathHashtableHandlerImpl;
import javax.inject.Provider;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.util.FilePathHashtableHandler through SyncDriveModule.provideFilePathHashtableHandler.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideFilePathHashtableHandlerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Provider<FilePathHashtableHandlerImpl>> provider;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideFilePathHashtableHandlerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.util.FilePathHashtableHandler", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFilePathHashtableHandler");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The key text must match the Provider-typed parameter of the module method; the cast is
    // unchecked, so a mismatch surfaces only as a ClassCastException in get.
    provider = (Binding<Provider<FilePathHashtableHandlerImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.FilePathHashtableHandlerImpl>", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(provider);
  }
  
  @Override
  public final Object get()
  {
    return module.provideFilePathHashtableHandler(provider.get());
  }
}
