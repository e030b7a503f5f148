/*
 * Supplies a Boolean qualified by the name webview_auth_feature, computed by
 * SyncDriveModule.provideWebViewAuthFeatureFeature from the Android Resources object. Resources is
 * resolved in attach and reported in getDependencies, and get passes it to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideWebViewAuthFeatureFeature}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideWebViewAuthFeatureFeatureProvidesAdapter extends ProvidesBinding {
  private Binding<Resources> resourcesBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideWebViewAuthFeatureFeatureProvidesAdapter(SyncDriveModule module) {
    // The key joins the Named qualifier and the Boolean type, and an injection point must use the
    // same name to receive this value; the true flag makes it a singleton.
    super("@javax.inject.Named(value=webview_auth_feature)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideWebViewAuthFeatureFeature");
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
    // Resources must already be bound in the graph, or attach cannot resolve it.
    return module.provideWebViewAuthFeatureFeature(resourcesBinding.get());
  }
}
