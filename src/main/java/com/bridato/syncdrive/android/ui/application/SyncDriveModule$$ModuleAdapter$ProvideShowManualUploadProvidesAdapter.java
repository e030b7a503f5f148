/*
 * Supplies the Boolean qualified @Named("show_manual_upload") by passing the graph's Resources to
 * SyncDriveModule.provideShowManualUpload. attach resolves Resources, getDependencies declares it,
 * and get calls the module.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShowManualUpload(android.content.res.Resources)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShowManualUploadProvidesAdapter extends ProvidesBinding {
  private Binding<Resources> resourcesBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShowManualUploadProvidesAdapter(SyncDriveModule module) {
    // Keyed as java.lang.Boolean, so injection points must use the boxed type together with this
    // qualifier. As a singleton, the value is computed once by the module and then reused.
    super("@javax.inject.Named(value=show_manual_upload)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShowManualUpload");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(resourcesBinding);
  }

  @Override public final Object get() {
    // attach must have run first, or resourcesBinding is still null here.
    return module.provideShowManualUpload(resourcesBinding.get());
  }
}
