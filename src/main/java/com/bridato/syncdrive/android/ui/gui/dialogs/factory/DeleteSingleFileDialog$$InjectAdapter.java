/*
 * Fills a DeleteSingleFileDialog's injected fields through Dagger's binding API. attach asks the
 * Linker for bindings of the log, the thumbnail helper factory and the activity utilities by key,
 * plus a members-only binding for InjectedAlertDialog. getDependencies reports those four bindings
 * as members-injection dependencies. injectMembers then sets the three fields and passes the same
 * object to the parent class's binding. attach has to run before injectMembers, because the
 * binding fields stay null until it does.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactory;
import com.minonia.android.dagger.tools.InjectedAlertDialog;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DeleteSingleFileDialog$$InjectAdapter extends Binding<DeleteSingleFileDialog>
{
 private Binding<Log> logBinding;
 private Binding<ThumbnailHelperFactory> thumbnailHelperFactoryBinding;
 private Binding<BaseActivityUtils> baseActivityUtilsBinding;
 private Binding<InjectedAlertDialog> alertDialogBinding;

 public DeleteSingleFileDialog$$InjectAdapter()
 {
  // The provide key is null and only the members key is given, so this binding injects into a
  // dialog that already exists and never constructs one; false marks it as not a singleton.
  super(null, "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.DeleteSingleFileDialog", false, DeleteSingleFileDialog.class);

 }

 @Override
 public final void attach(Linker linker)
 {
  logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DeleteSingleFileDialog.class, getClass().getClassLoader());
  thumbnailHelperFactoryBinding = (Binding<ThumbnailHelperFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactory", DeleteSingleFileDialog.class, getClass().getClassLoader());
  baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", DeleteSingleFileDialog.class, getClass().getClassLoader());
  // The "members/" key and the extra flags request the parent class's members binding, so the
  // fields InjectedAlertDialog declares get filled as well.
  alertDialogBinding = (Binding<InjectedAlertDialog>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedAlertDialog", DeleteSingleFileDialog.class, getClass().getClassLoader(), false, true);
 }

 @Override
 public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
 {
  injectMembersBindings.add(logBinding);
  injectMembersBindings.add(thumbnailHelperFactoryBinding);
  injectMembersBindings.add(baseActivityUtilsBinding);
  injectMembersBindings.add(alertDialogBinding);
 }

 @Override
 public final void injectMembers(DeleteSingleFileDialog object)
 {
  object.mLog = logBinding.get();
  object.mThumbnalHelperFactory = thumbnailHelperFactoryBinding.get();
  object.mBaseActivityUtils = baseActivityUtilsBinding.get();
  // Parent-class injection runs on the same object after this class's own fields have been set.
  alertDialogBinding.injectMembers(object);
 }

}
