/*
 * Exposes ThumbnailHelperFactory in the object graph:
 * SyncDriveModule.provideThumbnailHelperFactory receives a ThumbnailHelperFactoryImpl that is
 * obtained from its own binding. attach requests the Impl binding, getDependencies lists it, and
 * get resolves it and calls the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactory;
import com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideThumbnailHelperFactoryProvidesAdapter extends ProvidesBinding<ThumbnailHelperFactory>
{
  private final SyncDriveModule module;
  private Binding<ThumbnailHelperFactoryImpl> thumbnailHelperFactoryBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideThumbnailHelperFactoryProvidesAdapter(SyncDriveModule module)
  {
    // Injection points ask for the interface key, while attach requests the Impl as a separate
    // key, so both must be resolvable for linking to succeed.
    super("com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideThumbnailHelperFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.thumbnailHelperFactoryBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.thumbnailHelperFactoryBinding);
  }

  @Override
  public final ThumbnailHelperFactory get()
  {
    // Throws a NullPointerException if called before attach has set the binding field.
    return this.module.provideThumbnailHelperFactory(this.thumbnailHelperFactoryBinding.get());
  }
}
