/*
 * Dagger binding that constructs AccountManagerUtils from a Context and a Log, then injects its
 * mLog field. attach must run before get or injectMembers, since every binding field starts out
 * null.
 */
package com.minonia.android.vault.sync;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AccountManagerUtils$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;
  private Binding<Log> mLogBinding;

  @Override
  public final Object get() {
    AccountManagerUtils result = new AccountManagerUtils(contextBinding.get(), logBinding.get());
    injectFields(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    AccountManagerUtils result = (AccountManagerUtils) object;
    injectFields(result);
  }

  public AccountManagerUtils$$InjectAdapter() {
    // True marks the binding as singleton, matching the @Singleton annotation on the class.
    super("com.minonia.android.vault.sync.AccountManagerUtils", "members/com.minonia.android.vault.sync.AccountManagerUtils", true, AccountManagerUtils.class);
  }

  @Override
  public final void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AccountManagerUtils.class, AccountManagerUtils$$InjectAdapter.class.getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", AccountManagerUtils.class, AccountManagerUtils$$InjectAdapter.class.getClassLoader());
    // A second request for the same Log key, held separately for field injection.
    mLogBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", AccountManagerUtils.class, AccountManagerUtils$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Constructor arguments are listed as provision dependencies, and the field as a members
    // dependency.
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
    injectMembersBindings.add(mLogBinding);
  }

  private void injectFields(AccountManagerUtils utils) {
    // This runs after the constructor, so mLog ends up holding this binding's value in place of
    // the constructor argument.
    utils.mLog = mLogBinding.get();
  }
}
