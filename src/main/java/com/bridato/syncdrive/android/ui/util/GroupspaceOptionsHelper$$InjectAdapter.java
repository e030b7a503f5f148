/*
 * Provides the dependency-injection container with singleton instances of GroupspaceOptionsHelper,
 * built through its six-argument constructor. The container must call attach first, which looks up
 * one binding for each constructor dependency by its type key. getDependencies then reports those
 * bindings so they can be linked, and get reads a value from each to build the object. Calling get
 * before attach would dereference binding fields that were never set.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupspaceOptionsHelper$$InjectAdapter extends Binding<GroupspaceOptionsHelper> {
  private Binding<Resources> resourcesBinding;
  private Binding<Log> logBinding;
  private Binding<ToastFactory> toastFactoryBinding;
  private Binding<InstrumentationManager> instrumentationManagerBinding;
  private Binding<VaultSyncManager> vaultSyncManagerBinding;
  private Binding<CloudSdkHelper> cloudSdkHelperBinding;

  public GroupspaceOptionsHelper$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.util.GroupspaceOptionsHelper", "members/com.bridato.syncdrive.android.ui.util.GroupspaceOptionsHelper", true, GroupspaceOptionsHelper.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", GroupspaceOptionsHelper.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", GroupspaceOptionsHelper.class, getClass().getClassLoader());
    toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", GroupspaceOptionsHelper.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", GroupspaceOptionsHelper.class, getClass().getClassLoader());
    vaultSyncManagerBinding = (Binding<VaultSyncManager>) linker.requestBinding("com.minonia.android.vault.sync.VaultSyncManager", GroupspaceOptionsHelper.class, getClass().getClassLoader());
    cloudSdkHelperBinding = (Binding<CloudSdkHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", GroupspaceOptionsHelper.class, getClass().getClassLoader());
  }

  /**
   * All six bindings go into getBindings because they feed the constructor. injectMembersBindings
   * stays empty because the class receives nothing through injected fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(resourcesBinding);
    getBindings.add(logBinding);
    getBindings.add(toastFactoryBinding);
    getBindings.add(instrumentationManagerBinding);
    getBindings.add(vaultSyncManagerBinding);
    getBindings.add(cloudSdkHelperBinding);
  }

  /**
   * The argument order must match the constructor's parameter order: resources, log, toast
   * factory, instrumentation manager, vault sync manager, then cloud SDK helper.
   */
  @Override public GroupspaceOptionsHelper get() {
    return new GroupspaceOptionsHelper(resourcesBinding.get(), logBinding.get(), toastFactoryBinding.get(), instrumentationManagerBinding.get(), vaultSyncManagerBinding.get(), cloudSdkHelperBinding.get());
  }
}
