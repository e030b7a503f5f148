/*
 * Supplies NabUiUtils to a Dagger 1 object graph. attach asks the Linker for bindings of the four
 * constructor dependencies, getDependencies reports them so the graph can resolve them first, and
 * get builds a new NabUiUtils from their current values. attach must run before get, or the
 * binding fields are still null.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NabUiUtils$$InjectAdapter extends Binding<NabUiUtils> {
  private Binding<Context> context;
  private Binding<Log> log;
  private Binding<DialogFactory> dialogFactory;
  private Binding<AccountManagerUtils> accountManagerUtils;

  public NabUiUtils$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, true marking the binding as
    // singleton, and the class it binds.
    super("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", "members/com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", true, com.bridato.syncdrive.android.ui.nab.util.NabUiUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request is keyed by the dependency's fully qualified type name, with NabUiUtils passed
    // as the class asking for it.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.bridato.syncdrive.android.ui.nab.util.NabUiUtils.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.nab.util.NabUiUtils.class, getClass().getClassLoader());
    dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", com.bridato.syncdrive.android.ui.nab.util.NabUiUtils.class, getClass().getClassLoader());
    accountManagerUtils = (Binding<AccountManagerUtils>) linker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", com.bridato.syncdrive.android.ui.nab.util.NabUiUtils.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are constructor arguments, so they go into the get-bindings set; the
    // members-injection set stays empty because no fields are injected.
    getBindings.add(context);
    getBindings.add(log);
    getBindings.add(dialogFactory);
    getBindings.add(accountManagerUtils);
  }

  @Override
  public NabUiUtils get() {
    // Arguments follow the order of the @Inject constructor: context, log, dialog factory, account
    // manager utilities.
    return new NabUiUtils(context.get(), log.get(), dialogFactory.get(), accountManagerUtils.get());
  }

}
