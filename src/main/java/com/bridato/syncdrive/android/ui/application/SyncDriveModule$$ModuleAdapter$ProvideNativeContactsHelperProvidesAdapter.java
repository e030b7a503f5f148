/*
 * Provides a singleton NativeContactsHelper by passing the graph's Log and ContactsWrapper to
 * SyncDriveModule.provideNativeContactsHelper. attach resolves both bindings and getDependencies
 * reports them for linking. get calls the module method with Log first and ContactsWrapper second,
 * matching its parameter order.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNativeContactsHelperProvidesAdapter
  extends ProvidesBinding
{
  /**
   * Both binding fields stay null until attach, and get relies on that having happened.
   */
  private Binding<ContactsWrapper> contactsWrapper;
  private Binding<Log> log;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNativeContactsHelperProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.cloudshare.contacts.NativeContactsHelper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNativeContactsHelper");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    // ContactsWrapper is requested under its plain class key, so whichever binding the graph holds
    // for that type supplies it.
    contactsWrapper = (Binding<ContactsWrapper>) linker.requestBinding("com.minonia.cloudshare.contacts.ContactsWrapper", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(contactsWrapper);
  }
  
  @Override
  public final Object get()
  {
    return module.provideNativeContactsHelper(log.get(), contactsWrapper.get());
  }
}
