/*
 * Exposes StorageMeterTaskFactory by passing the concrete StorageMeterTaskFactoryImpl to
 * SyncDriveModule.provideStorageMeterTaskFactory, so injection points depend on the interface
 * while the linker builds the implementation. attach requests the implementation's binding,
 * getDependencies lists it so the graph can be validated, and get reads it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideStorageMeterTaskFactoryProvidesAdapter extends ProvidesBinding<StorageMeterTaskFactory>
{
  private final SyncDriveModule module;
  /**
   * Set only in attach; calling get before linking would hit a null field.
   */
  private Binding<StorageMeterTaskFactoryImpl> storageMeterTaskFactory;

  public SyncDriveModule$$ModuleAdapter$ProvideStorageMeterTaskFactoryProvidesAdapter(SyncDriveModule module)
  {
    // Singleton: the module method is called once and its result reused.
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideStorageMeterTaskFactory");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.storageMeterTaskFactory = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.storageMeterTaskFactory);
  }

  public StorageMeterTaskFactory get()
  {
    return this.module.provideStorageMeterTaskFactory((StorageMeterTaskFactoryImpl)this.storageMeterTaskFactory.get());
  }
}
