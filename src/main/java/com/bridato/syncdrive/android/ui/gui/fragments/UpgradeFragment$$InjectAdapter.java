/*
 * Wires UpgradeFragment into a Dagger object graph. attach() asks the Linker for one binding per
 * injected field, plus a members binding for AbstractBaseFragment. getDependencies() reports all
 * of them as members-injection dependencies. injectMembers() copies each resolved instance into
 * the fragment's fields and then hands over to the superclass binding. attach() must run before
 * get() or injectMembers(), because until then every binding field is null. get() builds a fresh
 * fragment on each call and injects it.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UpgradeFragment$$InjectAdapter extends Binding<UpgradeFragment> {
  private Binding<PackageNameHelper> packageNameHelper;
  private Binding<WifiStatusProvider> wifiStatusProvider;
  private Binding<AuthenticationStorage> authenticationStorage;
  private Binding<Client> client;
  private Binding<AuthenticationManager> authenticationManager;
  private Binding<DialogFactory> dialogFactory;
  private Binding<ActivityRuntimeState> activityRuntimeState;
  private Binding<AbstractBaseFragment> supertype;

  public UpgradeFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key. false marks the binding as
    // not a singleton, so each get() makes a new fragment; the class is recorded as the one
    // requiring it.
    super("com.bridato.syncdrive.android.ui.gui.fragments.UpgradeFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.UpgradeFragment", false, UpgradeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names. The fragment class is passed as the requester, and the
    // adapter's own class loader is used for the lookup.
    packageNameHelper = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", UpgradeFragment.class, getClass().getClassLoader());
    wifiStatusProvider = (Binding<WifiStatusProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.util.WifiStatusProvider", UpgradeFragment.class, getClass().getClassLoader());
    authenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", UpgradeFragment.class, getClass().getClassLoader());
    client = (Binding<Client>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.Client", UpgradeFragment.class, getClass().getClassLoader());
    authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", UpgradeFragment.class, getClass().getClassLoader());
    dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", UpgradeFragment.class, getClass().getClassLoader());
    activityRuntimeState = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", UpgradeFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // it. The trailing false lets AbstractBaseFragment have no injectable fields, and true marks
    // the request as a library one.
    supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", UpgradeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because the
    // fragment is built with its no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(packageNameHelper);
    injectMembersBindings.add(wifiStatusProvider);
    injectMembersBindings.add(authenticationStorage);
    injectMembersBindings.add(client);
    injectMembersBindings.add(authenticationManager);
    injectMembersBindings.add(dialogFactory);
    injectMembersBindings.add(activityRuntimeState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpgradeFragment get() {
    UpgradeFragment result = new UpgradeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpgradeFragment object) {
    // Each value comes from the binding resolved in attach(). The fragment's own fields are filled
    // first, and the superclass binding runs last.
    object.mPackageNameHelper = packageNameHelper.get();
    object.mWifiStatusProvider = wifiStatusProvider.get();
    object.mAuthenticationStorage = authenticationStorage.get();
    object.mClient = client.get();
    object.mAuthenticationManager = authenticationManager.get();
    object.mDialogFactory = dialogFactory.get();
    object.mActivityRuntimeState = activityRuntimeState.get();
    supertype.injectMembers(object);
  }

}
