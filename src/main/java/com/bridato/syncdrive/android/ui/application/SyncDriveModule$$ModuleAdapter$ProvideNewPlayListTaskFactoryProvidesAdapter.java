/*
 * Provides NewPlayListTaskFactory by resolving NewPlayListTaskFactoryImpl and handing it to
 * SyncDriveModule.provideNewPlayListTaskFactory. The single dependency is requested in attach,
 * listed in getDependencies, and read in get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNewPlayListTaskFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<NewPlayListTaskFactoryImpl> newPlayListTaskFactoryImplBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNewPlayListTaskFactoryProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNewPlayListTaskFactory");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The returned binding may still be unlinked at this point; the linker finishes linking it
    // before get is called.
    this.newPlayListTaskFactoryImplBinding = (Binding<NewPlayListTaskFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Each call builds through the module, but the singleton flag in the constructor means Dagger
    // reuses the first result.
    return this.module.provideNewPlayListTaskFactory(this.newPlayListTaskFactoryImplBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.newPlayListTaskFactoryImplBinding);
  }
}
