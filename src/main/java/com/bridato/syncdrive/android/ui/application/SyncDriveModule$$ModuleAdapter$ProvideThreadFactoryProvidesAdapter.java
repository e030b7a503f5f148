/*
 * Offers a java.util.concurrent.ThreadFactory produced by SyncDriveModule.provideThreadFactory; no
 * dependencies are needed, and with the singleton flag set, injections of ThreadFactory share the
 * same factory.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

import java.util.concurrent.ThreadFactory;

public  final class SyncDriveModule$$ModuleAdapter$ProvideThreadFactoryProvidesAdapter extends ProvidesBinding<ThreadFactory>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideThreadFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("java.util.concurrent.ThreadFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideThreadFactory");
    this.module = module;
    setLibrary(false);
  }

  public ThreadFactory get()
  {
    return this.module.provideThreadFactory();
  }
}
