/*
 * Produces the String qualified @Named("share_sender_id") by calling
 * SyncDriveModule.provideShareSenderId with the app's Resources, which attach resolves from the
 * graph. The binding is a singleton, so the module method is only called for the first request and
 * its String is reused afterwards.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareSenderId(android.content.res.Resources)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareSenderIdProvidesAdapter extends ProvidesBinding {
  private Binding<Resources> resourcesBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareSenderIdProvidesAdapter(SyncDriveModule module) {
    super("@javax.inject.Named(value=share_sender_id)/java.lang.String", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareSenderId");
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
    // Before attach runs, resourcesBinding is null and this call fails with NullPointerException.
    return module.provideShareSenderId(resourcesBinding.get());
  }
}
