package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.description.visitor.ShareVisitorImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareVisitor(com.bridato.syncdrive.android.ui.description.visitor.ShareVisitorImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareVisitorProvidesAdapter extends ProvidesBinding {
  private Binding<ShareVisitorImpl> shareVisitorImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareVisitorProvidesAdapter(SyncDriveModule module) {
    // The key is the ShareVisitor interface in com.minonia.cloudshare.visitors, while the
    // implementation comes from the UI package. The singleton flag is false, so the provider runs
    // on every get().
    super("com.minonia.cloudshare.visitors.ShareVisitor", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareVisitor");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    shareVisitorImplBinding = (Binding<ShareVisitorImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.ShareVisitorImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(shareVisitorImplBinding);
  }

  @Override public final Object get() {
    // Each call asks the ShareVisitorImpl binding again before passing the result on.
    return module.provideShareVisitor(shareVisitorImplBinding.get());
  }
}
