/*
 * Dagger binding that builds the singleton DownloadStatusActivityUtils through its constructor.
 * attach gets one binding for each of the eight constructor parameters, plus a members binding for
 * the UploadDownloadStatusActivityUtils superclass. getDependencies reports the eight as get
 * dependencies, because they are needed to construct the object, and the superclass binding as a
 * members-injection dependency. get pulls each dependency in constructor order, builds the object,
 * then lets injectMembers run the superclass injector on it. attach must have run first, or the
 * binding fields are null.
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

/**
 * A Binding representing an injection point for com.bridato.syncdrive.android.ui.gui.activities.DownloadStatusActivityUtils.
 */
public final class DownloadStatusActivityUtils$$InjectAdapter extends Binding<DownloadStatusActivityUtils> {

  /**
   * Constructs an InjectAdapter bindings for com.bridato.syncdrive.android.ui.gui.activities.DownloadStatusActivityUtils.
   */
  public DownloadStatusActivityUtils$$InjectAdapter() {
    // true marks this as a singleton binding, matching the @Singleton annotation on the class.
    super("com.bridato.syncdrive.android.ui.gui.activities.DownloadStatusActivityUtils",
        "members/com.bridato.syncdrive.android.ui.gui.activities.DownloadStatusActivityUtils",
        true,
        DownloadStatusActivityUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    logBinding = (Binding<Log>)linker.requestBinding(
        "com.minonia.util.Log",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    contextBinding = (Binding<Context>)linker.requestBinding(
        "android.content.Context",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    baseActivityUtilsBinding = (Binding<BaseActivityUtils>)linker.requestBinding(
        "com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    uploadQueueBinding = (Binding<UploadQueue>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.transport.UploadQueue",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    downloadQueueBinding = (Binding<DownloadQueue>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.transport.DownloadQueue",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.configuration.ApiConfigManager",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    resourcesBinding = (Binding<Resources>)linker.requestBinding(
        "android.content.res.Resources",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    holderBinding = (Binding<DownloadDescriptionItemHolder>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader());
    // The members/ key selects the superclass's members injector. It supplies no instance of its
    // own, only fields on an object that already exists.
    supertypeBinding = (Binding<UploadDownloadStatusActivityUtils>)linker.requestBinding(
        "members/com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivityUtils",
        DownloadStatusActivityUtils.class,
        DownloadStatusActivityUtils$$InjectAdapter.class.getClassLoader(),
        false,
        true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Constructor parameters belong in getBindings because each must be available before get can
    // call new. The list follows the same order as the arguments in get.
    getBindings.add(logBinding);
    getBindings.add(contextBinding);
    getBindings.add(baseActivityUtilsBinding);
    getBindings.add(uploadQueueBinding);
    getBindings.add(downloadQueueBinding);
    getBindings.add(apiConfigManagerBinding);
    getBindings.add(resourcesBinding);
    getBindings.add(holderBinding);
    // The superclass injector is only a members dependency because it acts after construction.
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public DownloadStatusActivityUtils get() {
    // Argument order must match the constructor signature: log, context, activity utils, upload
    // queue, download queue, config manager, resources, description holder. Adding a constructor
    // parameter needs a matching request in attach, an entry in getDependencies and an argument
    // here.
    DownloadStatusActivityUtils result = new DownloadStatusActivityUtils(logBinding.get(), contextBinding.get(),
        baseActivityUtilsBinding.get(), uploadQueueBinding.get(), downloadQueueBinding.get(),
        apiConfigManagerBinding.get(), resourcesBinding.get(), holderBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DownloadStatusActivityUtils object) {
    // The class declares no injected fields of its own, so all member injection is the
    // superclass's.
    supertypeBinding.injectMembers(object);
  }

  private Binding<Log> logBinding;
  private Binding<Context> contextBinding;
  private Binding<BaseActivityUtils> baseActivityUtilsBinding;
  private Binding<UploadQueue> uploadQueueBinding;
  private Binding<DownloadQueue> downloadQueueBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<Resources> resourcesBinding;
  private Binding<DownloadDescriptionItemHolder> holderBinding;
  private Binding<UploadDownloadStatusActivityUtils> supertypeBinding;
}
