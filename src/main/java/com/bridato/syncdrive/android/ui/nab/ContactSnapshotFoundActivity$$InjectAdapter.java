/*
 * Dagger binding for ContactSnapshotFoundActivity: attach requests bindings for Log, ToastFactory
 * and PackageSignatureHelper plus the BaseActivity members binding, getDependencies reports all
 * four as member-injection dependencies, and injectMembers copies each provided value into the
 * activity's field before passing the activity to the superclass binding.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactSnapshotFoundActivity$$InjectAdapter
  extends Binding<ContactSnapshotFoundActivity>
{
  private Binding<Log> mLog;
  private Binding<PackageSignatureHelper> mPackageSignatureHelper;
  private Binding<ToastFactory> mToastFactory;
  private Binding<BaseActivity> supertype;
  
  public ContactSnapshotFoundActivity$$InjectAdapter()
  {
    // The provide key is the class name, the members key carries the "members/" prefix, and false
    // marks the binding as not a singleton.
    super("com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity", "members/com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity", false, ContactSnapshotFoundActivity.class);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ContactSnapshotFoundActivity.class, getClass().getClassLoader());
    this.mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", ContactSnapshotFoundActivity.class, getClass().getClassLoader());
    this.mPackageSignatureHelper = (Binding<PackageSignatureHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", ContactSnapshotFoundActivity.class, getClass().getClassLoader());
    // mustHaveInjections is false and library is true here, so the superclass need not have
    // injected fields of its own.
    this.supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", ContactSnapshotFoundActivity.class, getClass().getClassLoader(), false, true);
  }
  
  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.mLog);
    injectMembersBindings.add(this.mToastFactory);
    injectMembersBindings.add(this.mPackageSignatureHelper);
    injectMembersBindings.add(this.supertype);
  }
  
  @Override
  public final ContactSnapshotFoundActivity get()
  {
    // Creates the activity with its no-arg constructor and fills it through the same injectMembers
    // path.
    ContactSnapshotFoundActivity activity = new ContactSnapshotFoundActivity();
    injectMembers(activity);
    return activity;
  }
  
  @Override
  public final void injectMembers(ContactSnapshotFoundActivity activity)
  {
    // Each value comes from its binding's get(); attach must already have run or these fields are
    // null.
    activity.mLog = this.mLog.get();
    activity.mToastFactory = this.mToastFactory.get();
    activity.mPackageSignatureHelper = this.mPackageSignatureHelper.get();
    this.supertype.injectMembers(activity);
  }
}
