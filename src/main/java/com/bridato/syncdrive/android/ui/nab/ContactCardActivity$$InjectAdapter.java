/*
 * Wires the dependencies of ContactCardActivity through Dagger 1's Binding protocol. attach asks
 * the Linker for one binding per injected field, plus a members binding for BaseActivity.
 * getDependencies reports all of these so the object graph can link and check them. injectMembers
 * then reads each binding into the matching activity field and finishes with the superclass.
 * attach must run before get or injectMembers, because until then every binding field is null.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactCardActivity$$InjectAdapter extends Binding<ContactCardActivity> {
  private Binding<ToastFactory> mToastFactory;
  private Binding<ActivityLauncher> mActivityLauncher;
  private Binding<NabManager> mNabManager;
  private Binding<DialogFactory> mDialogFactory;
  private Binding<Converter> mConverter;
  private Binding<ShareOptionsHelper> mShareOptionsHelper;
  private Binding<FragmentMenuHelper> mFragmentMenuHelper;
  private Binding<SyncAllNowMenuHelper> mSyncAllNowMenuHelper;
  private Binding<ErrorDisplayFactory> mErrorDisplayerFactory;
  private Binding<AsyncTaskHandler> mAsyncTaskHandler;
  /**
   * Members-injection binding for BaseActivity, used to fill the fields the superclass declares.
   */
  private Binding<BaseActivity> supertype;

  /**
   * The first key lets the graph provide the activity by type, and the "members/" key lets it
   * inject an existing instance. The false marks it as not a singleton, so each get() builds a new
   * activity.
   */
  public ContactCardActivity$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.nab.ContactCardActivity", "members/com.bridato.syncdrive.android.ui.nab.ContactCardActivity", false, com.bridato.syncdrive.android.ui.nab.ContactCardActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified class name. If the graph cannot supply that type, linking
    // fails rather than leaving the field null at injection time.
    mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", ContactCardActivity.class, getClass().getClassLoader());
    mActivityLauncher = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", ContactCardActivity.class, getClass().getClassLoader());
    mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", ContactCardActivity.class, getClass().getClassLoader());
    mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ContactCardActivity.class, getClass().getClassLoader());
    mConverter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", ContactCardActivity.class, getClass().getClassLoader());
    mShareOptionsHelper = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", ContactCardActivity.class, getClass().getClassLoader());
    mFragmentMenuHelper = (Binding<FragmentMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentMenuHelper", ContactCardActivity.class, getClass().getClassLoader());
    mSyncAllNowMenuHelper = (Binding<SyncAllNowMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", ContactCardActivity.class, getClass().getClassLoader());
    mErrorDisplayerFactory = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", ContactCardActivity.class, getClass().getClassLoader());
    mAsyncTaskHandler = (Binding<AsyncTaskHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler", ContactCardActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for injection into an existing BaseActivity rather than a
    // provided instance. The trailing false lets linking proceed even when BaseActivity declares
    // no injectable members of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", ContactCardActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mToastFactory);
    injectMembersBindings.add(mActivityLauncher);
    injectMembersBindings.add(mNabManager);
    injectMembersBindings.add(mDialogFactory);
    injectMembersBindings.add(mConverter);
    injectMembersBindings.add(mShareOptionsHelper);
    injectMembersBindings.add(mFragmentMenuHelper);
    injectMembersBindings.add(mSyncAllNowMenuHelper);
    injectMembersBindings.add(mErrorDisplayerFactory);
    injectMembersBindings.add(mAsyncTaskHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactCardActivity get() {
    // Only used when the graph is asked for an instance directly; activities started by Android
    // are injected through injectMembers instead.
    ContactCardActivity result = new ContactCardActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactCardActivity object) {
    object.mToastFactory = mToastFactory.get();
    object.mActivityLauncher = mActivityLauncher.get();
    object.mNabManager = mNabManager.get();
    object.mDialogFactory = mDialogFactory.get();
    object.mConverter = mConverter.get();
    object.mShareOptionsHelper = mShareOptionsHelper.get();
    object.mFragmentMenuHelper = mFragmentMenuHelper.get();
    object.mSyncAllNowMenuHelper = mSyncAllNowMenuHelper.get();
    object.mErrorDisplayerFactory = mErrorDisplayerFactory.get();
    object.mAsyncTaskHandler = mAsyncTaskHandler.get();
    // The superclass fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
