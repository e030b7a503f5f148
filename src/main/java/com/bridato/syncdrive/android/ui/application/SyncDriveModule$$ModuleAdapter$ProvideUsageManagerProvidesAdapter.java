/*
 * Binds the UsageManager interface to what SyncDriveModule.provideUsageManager returns for a
 * UsageManagerImpl taken from the graph. attach requests the Impl binding, getDependencies lists
 * it so the linker links it first, and get resolves it and calls the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UsageManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideUsageManagerProvidesAdapter extends ProvidesBinding<UsageManager>
{
  private final SyncDriveModule module;
  /**
   * Null until attach assigns it; get dereferences it directly.
   */
  private Binding<UsageManagerImpl> usageManagerBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideUsageManagerProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUsageManager");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    // The Impl key differs from the interface key in the constructor, so the graph needs a
    // separate binding for UsageManagerImpl.
    this.usageManagerBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UsageManagerImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.usageManagerBinding);
  }

  @Override
  public final UsageManager get()
  {
    return this.module.provideUsageManager(this.usageManagerBinding.get());
  }
}
