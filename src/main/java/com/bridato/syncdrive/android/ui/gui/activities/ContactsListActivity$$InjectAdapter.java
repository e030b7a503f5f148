/*
 * Dagger binding that creates ContactsListActivity and fills its injected fields. The Linker calls
 * attach first to get one binding per dependency. getDependencies then reports all of them as
 * members-injection dependencies, because the activity gets everything through fields rather than
 * its constructor. get builds the activity with its no-argument constructor and passes it to
 * injectMembers. injectMembers sets the five own fields, then hands the object to the
 * InjectedListActivity members binding so inherited fields are filled too. The binding fields stay
 * null until attach runs, so get and injectMembers rely on that order.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.dagger.tools.InjectedListActivity;
import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.cloudshare.contacts.NativeContactsHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding representing an injection point for com.bridato.syncdrive.android.ui.gui.activities.ContactsListActivity.
 */
public final class ContactsListActivity$$InjectAdapter extends Binding<ContactsListActivity> {

  /**
   * Constructs an InjectAdapter bindings for com.bridato.syncdrive.android.ui.gui.activities.ContactsListActivity.
   */
  public ContactsListActivity$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key. false marks the
    // binding as not a singleton, so each get builds a fresh activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.ContactsListActivity",
        "members/com.bridato.syncdrive.android.ui.gui.activities.ContactsListActivity",
        false,
        ContactsListActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    logBinding = (Binding<Log>)linker.requestBinding(
        "com.minonia.util.Log",
        ContactsListActivity.class,
        ContactsListActivity$$InjectAdapter.class.getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.configuration.ApiConfigManager",
        ContactsListActivity.class,
        ContactsListActivity$$InjectAdapter.class.getClassLoader());
    contactsWrapperBinding = (Binding<ContactsWrapper>)linker.requestBinding(
        "com.minonia.cloudshare.contacts.ContactsWrapper",
        ContactsListActivity.class,
        ContactsListActivity$$InjectAdapter.class.getClassLoader());
    nativeContactsHelperBinding = (Binding<NativeContactsHelper>)linker.requestBinding(
        "com.minonia.cloudshare.contacts.NativeContactsHelper",
        ContactsListActivity.class,
        ContactsListActivity$$InjectAdapter.class.getClassLoader());
    notificationCreatorBinding = (Binding<NotificationCreator>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.application.NotificationCreator",
        ContactsListActivity.class,
        ContactsListActivity$$InjectAdapter.class.getClassLoader());
    // The members/ prefix asks for the superclass's members injector rather than a provider. That
    // is why this binding is used only through injectMembers and never through get.
    injectedListActivityBinding = (Binding<InjectedListActivity>)linker.requestBinding(
        "members/com.minonia.android.dagger.tools.InjectedListActivity",
        ContactsListActivity.class,
        ContactsListActivity$$InjectAdapter.class.getClassLoader(),
        false,
        true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, since
    // construction needs no arguments.
    injectMembersBindings.add(logBinding);
    injectMembersBindings.add(apiConfigManagerBinding);
    injectMembersBindings.add(contactsWrapperBinding);
    injectMembersBindings.add(nativeContactsHelperBinding);
    injectMembersBindings.add(notificationCreatorBinding);
    injectMembersBindings.add(injectedListActivityBinding);
  }

  @Override
  public ContactsListActivity get() {
    ContactsListActivity result = new ContactsListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsListActivity object) {
    object.mLog = logBinding.get();
    object.mApiConfigManager = apiConfigManagerBinding.get();
    object.mContactsWrapper = contactsWrapperBinding.get();
    object.mNativeContactsHelper = nativeContactsHelperBinding.get();
    object.mNotificationCreator = notificationCreatorBinding.get();
    // Runs after the own fields are set and injects whatever fields InjectedListActivity declares
    // on the same object.
    injectedListActivityBinding.injectMembers(object);
  }

  private Binding<Log> logBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<ContactsWrapper> contactsWrapperBinding;
  private Binding<NativeContactsHelper> nativeContactsHelperBinding;
  private Binding<NotificationCreator> notificationCreatorBinding;
  private Binding<InjectedListActivity> injectedListActivityBinding;
}
