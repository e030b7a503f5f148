/*
 * Provides GroupspaceNotificationHelper by resolving GroupspaceNotificationHelperImpl and passing
 * it to SyncDriveModule.provideNotificationHelper. The one dependency flows through attach, then
 * getDependencies, then get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.util.groupspacehelper.GroupspaceNotificationHelperImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNotificationHelperProvidesAdapter
  extends ProvidesBinding
{
  private Binding<GroupspaceNotificationHelperImpl> groupspaceNotificationHelperImplBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNotificationHelperProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // The key's interface lives in the cloudsdk model package, while the Impl requested in attach
    // lives in the UI util package, so the module method bridges the two layers.
    super("com.bridato.syncdrive.android.model.cloudsdk.GroupspaceNotificationHelper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNotificationHelper");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.groupspaceNotificationHelperImplBinding = (Binding<GroupspaceNotificationHelperImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.groupspacehelper.GroupspaceNotificationHelperImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // The provider method name differs from the key's type name, so match on the key string when
    // searching.
    return this.module.provideNotificationHelper(this.groupspaceNotificationHelperImplBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.groupspaceNotificationHelperImplBinding);
  }
}
