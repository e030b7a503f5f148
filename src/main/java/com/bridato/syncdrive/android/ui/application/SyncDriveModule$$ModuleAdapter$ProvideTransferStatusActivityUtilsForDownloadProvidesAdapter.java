/*
 * Supplies the download-named TransferStatusActivityUtils through
 * SyncDriveModule.provideTransferStatusActivityUtilsForDownload. Unlike most adapters in this
 * package, its dependency is a javax.inject.Provider of DownloadStatusActivityUtils. get therefore
 * hands the module a provider rather than an instance, and the module decides when, or whether, to
 * create one. attach must run before get to set the binding field.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.DownloadStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class SyncDriveModule$$ModuleAdapter$ProvideTransferStatusActivityUtilsForDownloadProvidesAdapter extends ProvidesBinding<TransferStatusActivityUtils>
{
  private final SyncDriveModule module;
  private Binding<Provider<DownloadStatusActivityUtils>> downloadStatusActivityUtilsProviderBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideTransferStatusActivityUtilsForDownloadProvidesAdapter(SyncDriveModule module)
  {
    // The download qualifier separates this binding from the upload-named binding of the same
    // TransferStatusActivityUtils type.
    super("@javax.inject.Named(value=download)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideTransferStatusActivityUtilsForDownload");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    // The key names Provider<DownloadStatusActivityUtils> itself, so the linker supplies a
    // provider binding for that type instead of an instance binding.
    this.downloadStatusActivityUtilsProviderBinding = ((Binding)linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.activities.DownloadStatusActivityUtils>", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.downloadStatusActivityUtilsProviderBinding);
  }

  @Override
  public final TransferStatusActivityUtils get()
  {
    return this.module.provideTransferStatusActivityUtilsForDownload(this.downloadStatusActivityUtilsProviderBinding.get());
  }
}
