/*
 * Provides CsDtoBuilder by handing the linked ShareDtoBuilder to
 * SyncDriveModule.provideCsDtoBuilder, so code that asks for the CsDtoBuilder type gets the object
 * that method returns. attach resolves ShareDtoBuilder, getDependencies reports it, and get builds
 * the result.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.cloudshare.ShareDtoBuilder;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.cloudshare.api.dto.CsDtoBuilder through SyncDriveModule.provideCsDtoBuilder.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideCsDtoBuilderProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ShareDtoBuilder> shareDtoBuilder;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideCsDtoBuilderProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton, so provideCsDtoBuilder runs at most once per graph.
    super("com.minonia.cloudshare.api.dto.CsDtoBuilder", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideCsDtoBuilder");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // This requests ShareDtoBuilder by its class name, so that class needs its own binding in the
    // graph.
    shareDtoBuilder = (Binding<ShareDtoBuilder>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudshare.ShareDtoBuilder", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(shareDtoBuilder);
  }
  
  @Override
  public final Object get()
  {
    return module.provideCsDtoBuilder(shareDtoBuilder.get());
  }
}
