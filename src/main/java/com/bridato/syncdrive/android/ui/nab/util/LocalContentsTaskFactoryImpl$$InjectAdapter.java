/*
 * Dagger binding that builds the single LocalContentsTaskFactoryImpl. attach resolves bindings for
 * its three constructor dependencies through the Linker, getDependencies reports them, and get
 * passes their values to the constructor. Unlike the LocalContentsTask binding, it requests no
 * result handler.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocalContentsTaskFactoryImpl$$InjectAdapter extends Binding<LocalContentsTaskFactoryImpl> {
  private Binding<Context> context;
  private Binding<Log> log;
  private Binding<Provider<LocalDescriptionChecker>> localDescriptionCheckerProvider;

  public LocalContentsTaskFactoryImpl$$InjectAdapter() {
    // The true third argument marks the binding as singleton, so Dagger hands out one shared
    // factory instance.
    super("com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl", "members/com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl", true, com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl.class);
  }

  @Override
  public final void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl.class, getClass().getClassLoader());
    // Requested as a Provider, so the factory holds a source of checkers rather than one checker.
    localDescriptionCheckerProvider = (Binding<Provider<LocalDescriptionChecker>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker>", com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(log);
    getBindings.add(localDescriptionCheckerProvider);
  }

  @Override
  public final LocalContentsTaskFactoryImpl get() {
    // Arguments follow the constructor order: context, log, checker provider. get must not run
    // before attach, or the fields are still null.
    com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl result = new com.bridato.syncdrive.android.ui.nab.util.LocalContentsTaskFactoryImpl(context.get(), log.get(), localDescriptionCheckerProvider.get());
    return result;
  }

}
