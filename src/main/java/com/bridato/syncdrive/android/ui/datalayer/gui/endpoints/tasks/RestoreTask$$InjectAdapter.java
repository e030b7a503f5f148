/*
 * Lets Dagger's runtime build RestoreTask objects. attach asks the Linker for one binding per
 * constructor parameter, plus a members binding for the AsyncTask supertype. getDependencies
 * reports those bindings so the graph can link them. get then calls the constructor with each
 * binding's value and runs supertype member injection. attach must run before get or
 * injectMembers, since every binding field stays null until then.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.os.PowerManager;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.messages.application.DefaultMessagingAppUtils;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

/**
 * Holds one Binding per RestoreTask constructor argument so get can pass their values by position.
 */
public final class RestoreTask$$InjectAdapter extends Binding<RestoreTask> {
  /**
   * Each of these fields is null until attach fills it, and their order follows the RestoreTask
   * constructor parameters.
   */
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;
  private Binding<DefaultMessagingAppUtils> messagingAppUtilsBinding;
  private Binding<MessageManager> messageManagerBinding;
  private Binding<DownloadHelper> downloadHelperBinding;
  private Binding<SyncUtils> syncUtilsBinding;
  private Binding<PowerManager> powerManagerBinding;
  private Binding<DownloadDescriptionItemHolder> descriptionItemHolderBinding;
  private Binding<MessageLooperThread> looperThreadBinding;
  private Binding<RestoreTask.RestoreTaskListener> listenerBinding;
  private Binding<MessagesCounts> messagesCountsBinding;
  private Binding<Boolean> includeMessagesBinding;
  private Binding<Boolean> includeCallLogsBinding;
  private Binding<List<DescriptionItem>> descriptionItemsBinding;
  private Binding<Boolean> wifiOnlyBinding;
  /**
   * Members binding for the inherited AsyncTask part, used only for injection and never to
   * construct anything.
   */
  private Binding<AsyncTask> supertype;

  /**
   * Registers under the plain class name as provide key and the members/-prefixed name as members
   * key. The false flag marks the binding as not a singleton, so each get builds a fresh task.
   */
  public RestoreTask$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask", "members/com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask", false, com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names its key as a string and passes RestoreTask as the requiring class and
    // this adapter's class loader.
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", RestoreTask.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", RestoreTask.class, getClass().getClassLoader());
    messagingAppUtilsBinding = (Binding<DefaultMessagingAppUtils>) linker.requestBinding("com.minonia.android.messages.application.DefaultMessagingAppUtils", RestoreTask.class, getClass().getClassLoader());
    messageManagerBinding = (Binding<MessageManager>) linker.requestBinding("com.minonia.android.messages.MessageManager", RestoreTask.class, getClass().getClassLoader());
    downloadHelperBinding = (Binding<DownloadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", RestoreTask.class, getClass().getClassLoader());
    syncUtilsBinding = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", RestoreTask.class, getClass().getClassLoader());
    powerManagerBinding = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", RestoreTask.class, getClass().getClassLoader());
    descriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", RestoreTask.class, getClass().getClassLoader());
    looperThreadBinding = (Binding<MessageLooperThread>) linker.requestBinding("com.bridato.syncdrive.android.model.util.MessageLooperThread", RestoreTask.class, getClass().getClassLoader());
    listenerBinding = (Binding<RestoreTask.RestoreTaskListener>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask$RestoreTaskListener", RestoreTask.class, getClass().getClassLoader());
    messagesCountsBinding = (Binding<MessagesCounts>) linker.requestBinding("com.bridato.lcc.mm.model.MessagesCounts", RestoreTask.class, getClass().getClassLoader());
    includeMessagesBinding = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", RestoreTask.class, getClass().getClassLoader());
    includeCallLogsBinding = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", RestoreTask.class, getClass().getClassLoader());
    descriptionItemsBinding = (Binding<List<DescriptionItem>>) linker.requestBinding("java.util.List<com.minonia.containers.DescriptionItem>", RestoreTask.class, getClass().getClassLoader());
    wifiOnlyBinding = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", RestoreTask.class, getClass().getClassLoader());

    // The two extra flags ask for a members-only binding that need not declare injections and may
    // come from a library module, so an AsyncTask without injected members still links.
    supertype = (Binding<AsyncTask>) linker.requestBinding("members/com.bridato.syncdrive.android.model.util.AsyncTask", RestoreTask.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go into getBindings and the supertype into injectMembersBindings,
   * matching how get uses them: values for the constructor, injection for inherited members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
    getBindings.add(messagingAppUtilsBinding);
    getBindings.add(messageManagerBinding);
    getBindings.add(downloadHelperBinding);
    getBindings.add(syncUtilsBinding);
    getBindings.add(powerManagerBinding);
    getBindings.add(descriptionItemHolderBinding);
    getBindings.add(looperThreadBinding);
    getBindings.add(listenerBinding);
    getBindings.add(messagesCountsBinding);
    getBindings.add(includeMessagesBinding);
    getBindings.add(includeCallLogsBinding);
    getBindings.add(descriptionItemsBinding);
    getBindings.add(wifiOnlyBinding);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RestoreTask get() {
    // Argument order must match the RestoreTask constructor exactly. The Boolean values are
    // unboxed into primitive parameters, so a null from any of those bindings throws
    // NullPointerException here.
    RestoreTask result = new RestoreTask(contextBinding.get(), logBinding.get(), messagingAppUtilsBinding.get(), messageManagerBinding.get(), downloadHelperBinding.get(), syncUtilsBinding.get(), powerManagerBinding.get(), descriptionItemHolderBinding.get(), looperThreadBinding.get(), listenerBinding.get(), messagesCountsBinding.get(), includeMessagesBinding.get(), includeCallLogsBinding.get(), descriptionItemsBinding.get(), wifiOnlyBinding.get());
    // Inherited members are injected only after construction, so AsyncTask's injected fields are
    // still unset while the RestoreTask constructor runs.
    supertype.injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RestoreTask object) {
    // Only supertype members are injected; RestoreTask's own dependencies arrive solely through
    // its constructor, so an existing instance keeps them.
    supertype.injectMembers(object);
  }

}
