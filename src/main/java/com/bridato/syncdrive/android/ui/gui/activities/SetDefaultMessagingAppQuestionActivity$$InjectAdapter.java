/*
 * Supplies the injected dependencies of SetDefaultMessagingAppQuestionActivity through the Dagger
 * 1 object graph. attach resolves three field bindings, for DefaultMessagingAppUtils, ToastFactory
 * and DialogFactory, plus a members-only binding for BaseActivity. getDependencies reports all
 * four to the graph. get builds a new activity and injectFields fills it, while injectMembers
 * fills an activity that the platform has already created. injectFields sets the three fields and
 * then hands the object to BaseActivity's binding, so inherited fields are filled in the same
 * pass. None of this works before attach, since the bindings are unset until it runs.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.messages.application.DefaultMessagingAppUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SetDefaultMessagingAppQuestionActivity$$InjectAdapter extends Binding {
  private Binding<DefaultMessagingAppUtils> defaultMessagingAppUtilsBinding;
  private Binding<ToastFactory> toastFactoryBinding;
  private Binding<DialogFactory> dialogFactoryBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public SetDefaultMessagingAppQuestionActivity$$InjectAdapter() {
    // The first key provides new instances and the second injects members into existing ones;
    // false keeps the binding unscoped, so each get call builds its own activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.SetDefaultMessagingAppQuestionActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.SetDefaultMessagingAppQuestionActivity", false, SetDefaultMessagingAppQuestionActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    defaultMessagingAppUtilsBinding = (Binding<DefaultMessagingAppUtils>) linker.requestBinding("com.minonia.android.messages.application.DefaultMessagingAppUtils", SetDefaultMessagingAppQuestionActivity.class, getClass().getClassLoader());
    toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", SetDefaultMessagingAppQuestionActivity.class, getClass().getClassLoader());
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", SetDefaultMessagingAppQuestionActivity.class, getClass().getClassLoader());
    // Only BaseActivity's field injection is requested, not its construction; the flags allow an
    // empty member set and a binding that comes from a library module.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", SetDefaultMessagingAppQuestionActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings needed to inject the members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(defaultMessagingAppUtilsBinding);
    injectMembersBindings.add(toastFactoryBinding);
    injectMembersBindings.add(dialogFactoryBinding);
    // The members-only superclass binding is reported alongside the field bindings, so the graph
    // links the whole inheritance chain before any injection.
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public final Object get() {
    SetDefaultMessagingAppQuestionActivity result = new SetDefaultMessagingAppQuestionActivity();
    injectFields(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    injectFields((SetDefaultMessagingAppQuestionActivity) object);
  }

  private void injectFields(SetDefaultMessagingAppQuestionActivity object) {
    object.mDefaultMessagingAppUtils = defaultMessagingAppUtilsBinding.get();
    object.mToastFactory = toastFactoryBinding.get();
    object.mDialogFactory = dialogFactoryBinding.get();
    // Runs after this class's own fields are set, on the same object.
    baseActivityBinding.injectMembers(object);
  }

}
