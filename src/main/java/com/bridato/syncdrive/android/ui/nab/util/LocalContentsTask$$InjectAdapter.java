/*
 * Dagger binding that builds LocalContentsTask by constructor injection. attach asks the Linker
 * for the bindings of the four constructor dependencies, getDependencies reports them so the graph
 * can link and check them, and get constructs a task from their current values. attach must run
 * before get, since the binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.nab.ILocalContentsTaskCompleted;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocalContentsTask$$InjectAdapter extends Binding<LocalContentsTask> {
  private Binding<Context> context;
  private Binding<Log> log;
  private Binding<Provider<LocalDescriptionChecker>> localDescriptionCheckerProvider;
  private Binding<ILocalContentsTaskCompleted> localContentsResultHandler;

  public LocalContentsTask$$InjectAdapter() {
    // The false third argument marks the binding as non-singleton, so each get call builds a new
    // task.
    super("com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask", "members/com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask", false, com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask.class);
  }

  @Override
  public final void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask.class, getClass().getClassLoader());
    // The key is a Provider of the checker, so the task receives a Provider and can obtain
    // checkers when it needs them instead of holding one fixed instance.
    localDescriptionCheckerProvider = (Binding<Provider<LocalDescriptionChecker>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker>", com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask.class, getClass().getClassLoader());
    localContentsResultHandler = (Binding<ILocalContentsTaskCompleted>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.ILocalContentsTaskCompleted", com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(log);
    getBindings.add(localDescriptionCheckerProvider);
    getBindings.add(localContentsResultHandler);
  }

  @Override
  public final LocalContentsTask get() {
    // Argument order must match the LocalContentsTask constructor: context, log, checker provider,
    // result handler.
    com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask result = new com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask(context.get(), log.get(), localDescriptionCheckerProvider.get(), localContentsResultHandler.get());
    return result;
  }

}
