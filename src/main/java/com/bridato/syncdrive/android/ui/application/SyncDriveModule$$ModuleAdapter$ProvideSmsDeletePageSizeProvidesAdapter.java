/*
 * Provides the Integer qualified @Named("smsDelete") from
 * SyncDriveModule.provideSmsDeletePageSize, which receives the ApiConfigManager resolved in
 * attach. getDependencies reports that dependency and get forwards it to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideSmsDeletePageSize(com.bridato.syncdrive.android.model.configuration.ApiConfigManager)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideSmsDeletePageSizeProvidesAdapter extends ProvidesBinding {
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideSmsDeletePageSizeProvidesAdapter(SyncDriveModule module) {
    // Unlike the share sender id and manual-upload bindings, the singleton flag here is false.
    // Each injection therefore calls provideSmsDeletePageSize again and gets whatever the module
    // computes at that moment rather than a cached Integer.
    super("@javax.inject.Named(value=smsDelete)/java.lang.Integer", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSmsDeletePageSize");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(apiConfigManagerBinding);
  }

  @Override public final Object get() {
    return module.provideSmsDeletePageSize(apiConfigManagerBinding.get());
  }
}
