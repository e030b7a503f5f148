/*
 * Provides the featureSet-qualified FeatureSet by passing the linked FeatureSetImpl to
 * SyncDriveModule.provideFeatureset.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideFeaturesetProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<FeatureSetImpl> featureSetImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideFeaturesetProvidesAdapter(SyncDriveModule module)
  {
    // The Named value featureSet is part of the key, so only injection points carrying that exact
    // qualifier receive this singleton; an unqualified FeatureSet request resolves to a different
    // key.
    super("@javax.inject.Named(value=featureSet)/com.bridato.syncdrive.android.model.featureset.FeatureSet", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFeatureset");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.featureSetImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Reporting featureSetImpl lets graph validation follow the edge from this key to
    // FeatureSetImpl when it checks for missing bindings or cycles.
    getBindings.add(this.featureSetImpl);
  }

  @Override
  public final Object get()
  {
    return this.module.provideFeatureset(this.featureSetImpl.get());
  }
}
