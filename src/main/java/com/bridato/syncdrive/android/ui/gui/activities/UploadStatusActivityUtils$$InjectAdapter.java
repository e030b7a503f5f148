package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UploadStatusActivityUtils$$InjectAdapter extends Binding
{
  private Binding<Log> logBinding;
  private Binding<Context> contextBinding;
  private Binding<BaseActivityUtils> baseActivityUtilsBinding;
  private Binding<UploadQueue> uploadQueueBinding;
  private Binding<DownloadQueue> downloadQueueBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<Resources> resourcesBinding;
  private Binding<DownloadDescriptionItemHolder> descriptionItemHolderBinding;
  private Binding<UploadDownloadStatusActivityUtils> parentUtilsBinding;

  public UploadStatusActivityUtils$$InjectAdapter()
  {
    super("com.bridato.syncdrive.android.ui.gui.activities.UploadStatusActivityUtils", "members/com.bridato.syncdrive.android.ui.gui.activities.UploadStatusActivityUtils", true, UploadStatusActivityUtils.class);
  }

  @Override
  public final void attach(Linker paramLinker)
  {
    // Each key must be the fully qualified name of the type the module provides. If a constructor
    // parameter type is renamed or moved, its key here must change with it.
    this.logBinding = (Binding<Log>) paramLinker.requestBinding("com.minonia.util.Log", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.contextBinding = (Binding<Context>) paramLinker.requestBinding("android.content.Context", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.baseActivityUtilsBinding = (Binding<BaseActivityUtils>) paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.uploadQueueBinding = (Binding<UploadQueue>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.downloadQueueBinding = (Binding<DownloadQueue>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.apiConfigManagerBinding = (Binding<ApiConfigManager>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.resourcesBinding = (Binding<Resources>) paramLinker.requestBinding("android.content.res.Resources", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.descriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", UploadStatusActivityUtils.class, getClass().getClassLoader());
    // Members-only binding for the superclass, so any fields UploadDownloadStatusActivityUtils
    // injects are filled after construction.
    this.parentUtilsBinding = (Binding<UploadDownloadStatusActivityUtils>) paramLinker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivityUtils", UploadStatusActivityUtils.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    // The first set holds the constructor dependencies that get() needs. The second holds the
    // binding used only for member injection.
    paramSet1.add(this.logBinding);
    paramSet1.add(this.contextBinding);
    paramSet1.add(this.baseActivityUtilsBinding);
    paramSet1.add(this.uploadQueueBinding);
    paramSet1.add(this.downloadQueueBinding);
    paramSet1.add(this.apiConfigManagerBinding);
    paramSet1.add(this.resourcesBinding);
    paramSet1.add(this.descriptionItemHolderBinding);
    paramSet2.add(this.parentUtilsBinding);
  }

  @Override
  public final Object get()
  {
    // Arguments must follow the constructor's parameter order. The bindings' types are unchecked, so a
    // mismatched binding fails at runtime with a ClassCastException, not at build time.
    UploadStatusActivityUtils localUploadStatusActivityUtils = new UploadStatusActivityUtils(this.logBinding.get(), this.contextBinding.get(), this.baseActivityUtilsBinding.get(), this.uploadQueueBinding.get(), this.downloadQueueBinding.get(), this.apiConfigManagerBinding.get(), this.resourcesBinding.get(), this.descriptionItemHolderBinding.get());
    injectMembers(localUploadStatusActivityUtils);
    return localUploadStatusActivityUtils;
  }

  @Override
  public final void injectMembers(Object paramObject)
  {
    injectMembers((UploadStatusActivityUtils) paramObject);
  }

  private void injectMembers(UploadStatusActivityUtils paramUploadStatusActivityUtils)
  {
    // This class declares no @Inject fields of its own, so only the parent's members are injected.
    this.parentUtilsBinding.injectMembers(paramUploadStatusActivityUtils);
  }
}
