/*
 * Dagger binding for ContactSearchResultsActivity: attach looks up the NabUtil binding and the
 * BaseActivity members binding, getDependencies lists both for member injection, and get
 * constructs the activity and fills it through injectMembers.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactSearchResultsActivity$$InjectAdapter
  extends Binding<ContactSearchResultsActivity>
{
  private Binding<NabUtil> mNabUtil;
  private Binding<BaseActivity> supertype;
  
  public ContactSearchResultsActivity$$InjectAdapter()
  {
    super("com.bridato.syncdrive.android.ui.nab.ContactSearchResultsActivity", "members/com.bridato.syncdrive.android.ui.nab.ContactSearchResultsActivity", false, ContactSearchResultsActivity.class);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.mNabUtil = (Binding<NabUtil>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", ContactSearchResultsActivity.class, getClass().getClassLoader());
    // Members-only superclass binding; injectMembers passes the same activity to it so
    // BaseActivity's injected fields are set too.
    this.supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", ContactSearchResultsActivity.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Nothing goes into getBindings because get only uses the no-arg constructor.
   */
  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.mNabUtil);
    injectMembersBindings.add(this.supertype);
  }
  
  @Override
  public final ContactSearchResultsActivity get()
  {
    ContactSearchResultsActivity activity = new ContactSearchResultsActivity();
    injectMembers(activity);
    return activity;
  }
  
  @Override
  public final void injectMembers(ContactSearchResultsActivity activity)
  {
    // Needs attach to have run; mNabUtil must be set before the activity's onCreate reaches
    // handleContactSearchIntent, which calls it.
    activity.mNabUtil = this.mNabUtil.get();
    this.supertype.injectMembers(activity);
  }
}
