/*
 * Binds UploadFileActionFactory to what SyncDriveModule.provideUploadFileActionFactory returns for
 * an UploadFileActionFactoryImpl resolved from the graph. attach requests the Impl binding,
 * getDependencies reports it as the sole get-time dependency, and get resolves it and calls the
 * module. Calling get before attach dereferences a null field.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideUploadFileActionFactoryProvidesAdapter extends ProvidesBinding<UploadFileActionFactory>
{
  private final SyncDriveModule module;
  /**
   * Keyed by the Impl class in attach, while consumers ask for the interface key set in the
   * constructor.
   */
  private Binding<UploadFileActionFactoryImpl> uploadFileActionFactoryBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideUploadFileActionFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUploadFileActionFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.uploadFileActionFactoryBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.uploadFileActionFactoryBinding);
  }

  @Override
  public final UploadFileActionFactory get()
  {
    // Each call resolves the Impl binding anew and passes that value to the module.
    return this.module.provideUploadFileActionFactory(this.uploadFileActionFactoryBinding.get());
  }
}
