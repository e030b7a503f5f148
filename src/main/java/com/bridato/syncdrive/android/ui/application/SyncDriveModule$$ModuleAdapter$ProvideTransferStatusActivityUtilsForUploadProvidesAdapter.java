/*
 * Supplies the upload-named TransferStatusActivityUtils by calling
 * SyncDriveModule.provideTransferStatusActivityUtilsForUpload with a javax.inject.Provider of
 * UploadStatusActivityUtils. attach obtains the provider binding, and getDependencies reports it.
 * get passes the provider on, leaving the creation of an UploadStatusActivityUtils to whoever
 * calls that provider.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.UploadStatusActivityUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class SyncDriveModule$$ModuleAdapter$ProvideTransferStatusActivityUtilsForUploadProvidesAdapter extends ProvidesBinding<TransferStatusActivityUtils>
{
  private final SyncDriveModule module;
  private Binding<Provider<UploadStatusActivityUtils>> uploadStatusActivityUtilsProviderBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideTransferStatusActivityUtilsForUploadProvidesAdapter(SyncDriveModule module)
  {
    // Shares its type with the download variant, and only the upload qualifier in this key tells
    // the two apart, so injection points must name it to receive this binding.
    super("@javax.inject.Named(value=upload)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideTransferStatusActivityUtilsForUpload");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.uploadStatusActivityUtilsProviderBinding = ((Binding)linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.activities.UploadStatusActivityUtils>", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.uploadStatusActivityUtilsProviderBinding);
  }

  @Override
  public final TransferStatusActivityUtils get()
  {
    // Resolving the binding yields a Provider object, and the module method chooses whether and
    // when to call it.
    return this.module.provideTransferStatusActivityUtilsForUpload(this.uploadStatusActivityUtilsProviderBinding.get());
  }
}
