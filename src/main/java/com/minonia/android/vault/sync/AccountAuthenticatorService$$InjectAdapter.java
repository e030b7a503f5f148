/*
 * Dagger binding that builds AccountAuthenticatorService instances and fills their injected
 * members. The linker calls attach first to resolve the two bindings; get or injectMembers then
 * runs injectFields, which sets the authenticator field and passes the object to the
 * InjectedService members binding for inherited injection.
 */
package com.minonia.android.vault.sync;

import android.accounts.AbstractAccountAuthenticator;

import com.minonia.android.dagger.tools.InjectedService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AccountAuthenticatorService$$InjectAdapter extends Binding {
  private Binding<AbstractAccountAuthenticator> abstractAccountAuthenticatorBinding;
  private Binding<InjectedService> injectedServiceBinding;

  @Override
  public final Object get() {
    AccountAuthenticatorService result = new AccountAuthenticatorService();
    injectFields(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    AccountAuthenticatorService result = (AccountAuthenticatorService) object;
    injectFields(result);
  }

  public AccountAuthenticatorService$$InjectAdapter() {
    // False marks the binding as not singleton, so each get call creates a new service.
    super("com.minonia.android.vault.sync.AccountAuthenticatorService", "members/com.minonia.android.vault.sync.AccountAuthenticatorService", false, AccountAuthenticatorService.class);
  }

  @Override
  public final void attach(Linker linker) {
    abstractAccountAuthenticatorBinding = (Binding<AbstractAccountAuthenticator>) linker.requestBinding("android.accounts.AbstractAccountAuthenticator", AccountAuthenticatorService.class, AccountAuthenticatorService$$InjectAdapter.class.getClassLoader());
    // This members-only key injects the superclass's fields rather than providing an
    // InjectedService instance.
    injectedServiceBinding = (Binding<InjectedService>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedService", AccountAuthenticatorService.class, AccountAuthenticatorService$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both go in the members set because the service is built with a no-argument constructor, so
    // nothing is needed for provision.
    injectMembersBindings.add(abstractAccountAuthenticatorBinding);
    injectMembersBindings.add(injectedServiceBinding);
  }

  private void injectFields(AccountAuthenticatorService service) {
    service.mAbstractAccountAuthenticator = abstractAccountAuthenticatorBinding.get();
    injectedServiceBinding.injectMembers(service);
  }
}
