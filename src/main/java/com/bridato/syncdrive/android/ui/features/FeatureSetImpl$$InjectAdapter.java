/*
 * Dagger binding that creates the singleton FeatureSetImpl. attach looks up the Context and Log
 * bindings through the linker. get passes their current values to the constructor, and
 * getDependencies reports both as construction dependencies. attach must run before get, because
 * get reads the fields that attach fills.
 */
package com.bridato.syncdrive.android.ui.features;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeatureSetImpl$$InjectAdapter extends Binding<FeatureSetImpl> {
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;

  public FeatureSetImpl$$InjectAdapter() {
    // The true flag marks this binding as a singleton. The second key lets the same binding answer
    // members-injection requests for the class.
    super("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", "members/com.bridato.syncdrive.android.ui.features.FeatureSetImpl", true, FeatureSetImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", FeatureSetImpl.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", FeatureSetImpl.class, getClass().getClassLoader());
  }

  @Override
  public FeatureSetImpl get() {
    FeatureSetImpl result = new FeatureSetImpl(contextBinding.get(), logBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
  }
}
