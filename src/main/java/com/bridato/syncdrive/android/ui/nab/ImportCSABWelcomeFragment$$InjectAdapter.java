/*
 * Dagger binding that builds an ImportCSABWelcomeFragment and fills its injected fields. attach()
 * must run first: it looks up the authentication-manager binding and the superclass members
 * binding by key. Until then both fields are null and get() or injectMembers() would fail. get()
 * creates the fragment with its no-arg constructor and then runs the same injectMembers() path
 * used for instances created elsewhere.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.minonia.auth.AuthenticationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ImportCSABWelcomeFragment$$InjectAdapter extends Binding<ImportCSABWelcomeFragment> {
  private Binding<AuthenticationManager> mAuthenticationManager;
  private Binding<AbstractBaseFragment> supertype;

  public ImportCSABWelcomeFragment$$InjectAdapter() {
    // The first key lets the graph provide new instances, and the "members/" key lets it inject
    // fields into existing ones. False marks the binding as unscoped, so each get() returns a new
    // fragment.
    super("com.bridato.syncdrive.android.ui.nab.ImportCSABWelcomeFragment", "members/com.bridato.syncdrive.android.ui.nab.ImportCSABWelcomeFragment", false, ImportCSABWelcomeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mAuthenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", ImportCSABWelcomeFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the binding that injects AbstractBaseFragment's own fields, so
    // the superclass's dependencies get filled as well.
    supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", ImportCSABWelcomeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAuthenticationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ImportCSABWelcomeFragment get() {
    ImportCSABWelcomeFragment result = new ImportCSABWelcomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ImportCSABWelcomeFragment object) {
    // The fragment's own field is set first, then the superclass binding fills the inherited
    // fields on the same object.
    object.mAuthenticationManager = mAuthenticationManager.get();
    supertype.injectMembers(object);
  }

}
