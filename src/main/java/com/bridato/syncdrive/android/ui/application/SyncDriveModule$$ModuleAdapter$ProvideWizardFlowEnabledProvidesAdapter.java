/*
 * Supplies a Boolean qualified by the name wizardFlowEnabled through
 * SyncDriveModule.provideWizardFlowEnabled, reading from the Android Resources object. The linker
 * resolves Resources in attach, and getDependencies declares it for graph checks. get calls the
 * module with that object.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideWizardFlowEnabled}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideWizardFlowEnabledProvidesAdapter extends ProvidesBinding {
  private Binding<Resources> resourcesBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideWizardFlowEnabledProvidesAdapter(SyncDriveModule module) {
    // Singleton, so the flag is computed once per graph; this key differs from
    // webview_auth_feature only by its Named value.
    super("@javax.inject.Named(value=wizardFlowEnabled)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideWizardFlowEnabled");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(resourcesBinding);
  }

  @Override
  public final Object get() {
    // Only valid after attach has assigned resourcesBinding.
    return module.provideWizardFlowEnabled(resourcesBinding.get());
  }
}
