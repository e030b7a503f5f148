/*
 * Lets Dagger 1 build the singleton UploadStatusActivityUtils. attach resolves eight constructor
 * dependencies plus the members binding of UploadDownloadStatusActivityUtils, and getDependencies
 * reports them in two groups. get passes the eight values to the constructor and then runs members
 * injection. The class has no injected fields of its own, so members injection only delegates to
 * the superclass binding. attach must run before get or injectMembers, because until then every
 * binding field is null.
 */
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
    // true marks the binding as a singleton, matching the @Singleton annotation on the class, so
    // Dagger keeps one instance for its graph.
    super("com.bridato.syncdrive.android.ui.gui.activities.UploadStatusActivityUtils", "members/com.bridato.syncdrive.android.ui.gui.activities.UploadStatusActivityUtils", true, UploadStatusActivityUtils.class);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.uploadQueueBinding = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.downloadQueueBinding = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", UploadStatusActivityUtils.class, getClass().getClassLoader());
    this.descriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", UploadStatusActivityUtils.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider. false
    // means that class need not have injectable members, and true lets it be linked as a library
    // binding that may go unused.
    this.parentUtilsBinding = (Binding<UploadDownloadStatusActivityUtils>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivityUtils", UploadStatusActivityUtils.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    // The eight bindings go in getBindings because get calls them to build the object. The parent
    // members binding is used only by injectMembers, and Dagger uses this split when checking and
    // linking the graph.
    getBindings.add(this.logBinding);
    getBindings.add(this.contextBinding);
    getBindings.add(this.baseActivityUtilsBinding);
    getBindings.add(this.uploadQueueBinding);
    getBindings.add(this.downloadQueueBinding);
    getBindings.add(this.apiConfigManagerBinding);
    getBindings.add(this.resourcesBinding);
    getBindings.add(this.descriptionItemHolderBinding);
    injectMembersBindings.add(this.parentUtilsBinding);
  }

  @Override
  public final Object get()
  {
    // Arguments must follow the constructor's parameter order. The bindings' types are unchecked, so a
    // mismatched binding fails at runtime with a ClassCastException, not at build time.
    UploadStatusActivityUtils result = new UploadStatusActivityUtils(this.logBinding.get(), this.contextBinding.get(), this.baseActivityUtilsBinding.get(), this.uploadQueueBinding.get(), this.downloadQueueBinding.get(), this.apiConfigManagerBinding.get(), this.resourcesBinding.get(), this.descriptionItemHolderBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object)
  {
    injectMembers((UploadStatusActivityUtils) object);
  }

  /**
   * Only the superclass's injected fields are set here; the constructor has already received all
   * of this class's dependencies.
   */
  private void injectMembers(UploadStatusActivityUtils object)
  {
    this.parentUtilsBinding.injectMembers(object);
  }
}
