/*
 * Dagger binding that fills CustomAlertDialog's injected fields on an instance created elsewhere.
 * It has no provide key and no get(), so it only does members injection. attach resolves one
 * binding per field plus the superclass's members binding. getDependencies reports all of them for
 * graph checks, and injectMembers relies on attach having linked them first.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.dagger.tools.InjectedAlertDialog;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A graph adapter for {@link CustomAlertDialog}.
 */
public final class CustomAlertDialog$$InjectAdapter
          extends Binding<CustomAlertDialog> {
          private Binding<SpanTokensHelper> mSpanTokensHelper;
          private Binding<ActivityLauncher> mActivityLauncher;
          private Binding<BaseActivityUtils> mBaseActivityUtils;
          private Binding<InjectedAlertDialog> supertype;

  public CustomAlertDialog$$InjectAdapter() {
    // A null provide key means the graph cannot construct this dialog; callers build it themselves
    // with a Context.
    super(
          null,
          "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog",
          false,
          CustomAlertDialog.class);
  }
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
              mSpanTokensHelper = (Binding<SpanTokensHelper>) linker.requestBinding(
          "com.bridato.syncdrive.android.model.util.SpanTokensHelper",
          CustomAlertDialog.class,
          getClass().getClassLoader());
              mActivityLauncher = (Binding<ActivityLauncher>) linker.requestBinding(
          "com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher",
          CustomAlertDialog.class,
          getClass().getClassLoader());
              mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding(
          "com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils",
          CustomAlertDialog.class,
          getClass().getClassLoader());
              // The "members/" key asks for InjectedAlertDialog's field injection rather than for
              // an instance of it.
              supertype = (Binding<InjectedAlertDialog>) linker.requestBinding(
          "members/com.minonia.android.dagger.tools.InjectedAlertDialog",
          CustomAlertDialog.class,
          getClass().getClassLoader(),
          false, true);
  }
  /**
   * Used internally obtain dependencies for staticly linked injections.
   */
  @Override
  public void getDependencies(
          Set<Binding<?>> getBindings,
          Set<Binding<?>> injectMembersBindings) {
    // All four bindings go to the members set and none to the get set, since nothing is
    // constructor-injected.
    injectMembersBindings.add(mSpanTokensHelper);
    injectMembersBindings.add(mActivityLauncher);
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(supertype);
  }
  /**
   * Used internally to inject the dependencies of an existing instance.
   */
  @Override
  public void injectMembers(CustomAlertDialog object) {
              // Fields are assigned before the superclass injection runs. Each get() reads a
              // binding set in attach, so these bindings are still null if attach has not run.
              object.mSpanTokensHelper = mSpanTokensHelper.get();
              object.mActivityLauncher = mActivityLauncher.get();
              object.mBaseActivityUtils = mBaseActivityUtils.get();
              supertype.injectMembers(object);
  }
}
