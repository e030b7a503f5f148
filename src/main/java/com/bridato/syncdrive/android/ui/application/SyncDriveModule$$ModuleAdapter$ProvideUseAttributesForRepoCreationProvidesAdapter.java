/*
 * Produces the Boolean named useAttributesForRepoCreation by handing the Android Resources binding
 * to SyncDriveModule.provideUseAttributesForRepoCreation. attach looks up Resources,
 * getDependencies reports it, and get resolves it and returns the module's Boolean.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideUseAttributesForRepoCreationProvidesAdapter extends ProvidesBinding<Boolean>
{
  private final SyncDriveModule module;
  private Binding<Resources> resourcesBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideUseAttributesForRepoCreationProvidesAdapter(SyncDriveModule module)
  {
    // The Named qualifier is needed because a bare Boolean key would match any other unqualified
    // Boolean binding in the graph.
    super("@javax.inject.Named(value=useAttributesForRepoCreation)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUseAttributesForRepoCreation");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.resourcesBinding = ((Binding)linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.resourcesBinding);
  }

  @Override
  public final Boolean get()
  {
    // Returns the module's Boolean as is; with the singleton flag set in the constructor, the
    // binding is treated as a singleton.
    return this.module.provideUseAttributesForRepoCreation(this.resourcesBinding.get());
  }
}
