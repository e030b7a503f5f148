/*
 * Lets the Dagger object graph build and fill a DebugLabConfigActivity. The constructor registers
 * a provide key and a members key for the class. attach then asks the Linker for one binding per
 * injected field, plus a members-only binding for the InjectedAppCompatActivity supertype. get
 * constructs an activity and hands it to injectMembers, which copies each resolved value into its
 * field and lastly lets the supertype binding inject its own. attach must run first, because every
 * binding field is null until then.
 */
package com.bridato.syncdrive.android.ui.debug;

import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.minonia.android.dagger.tools.InjectedAppCompatActivity;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DebugLabConfigActivity$$InjectAdapter extends Binding<DebugLabConfigActivity>
{
  private Binding<Log> logBinding;
  private Binding<Engine> engineBinding;
  private Binding<NabUiUtils> nabUiUtilsBinding;
  private Binding<AuthenticationStorage> authenticationStorageBinding;
  private Binding<LogOutTaskFactory> logOutTaskFactoryBinding;
  private Binding<LabConfigHelper> labConfigHelperBinding;
  private Binding<AccountManagerUtils> accountManagerUtilsBinding;
  private Binding<InjectedAppCompatActivity> injectedAppCompatActivityBinding;

  public DebugLabConfigActivity$$InjectAdapter()
  {
    // false declares the binding non-singleton, so each get call builds a fresh activity; the
    // class object is passed as the requiredBy source.
    super("com.bridato.syncdrive.android.ui.debug.DebugLabConfigActivity", "members/com.bridato.syncdrive.android.ui.debug.DebugLabConfigActivity", false, DebugLabConfigActivity.class);
  }

  public void attach(Linker paramLinker)
  {
    // Each lookup keys on a fully qualified type name, so moving or renaming one of these types
    // without updating its string breaks linking.
    logBinding = (Binding<Log>) paramLinker.requestBinding("com.minonia.util.Log", DebugLabConfigActivity.class, getClass().getClassLoader());
    engineBinding = (Binding<Engine>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.Engine", DebugLabConfigActivity.class, getClass().getClassLoader());
    nabUiUtilsBinding = (Binding<NabUiUtils>) paramLinker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", DebugLabConfigActivity.class, getClass().getClassLoader());
    authenticationStorageBinding = (Binding<AuthenticationStorage>) paramLinker.requestBinding("com.minonia.auth.AuthenticationStorage", DebugLabConfigActivity.class, getClass().getClassLoader());
    logOutTaskFactoryBinding = (Binding<LogOutTaskFactory>) paramLinker.requestBinding("com.bridato.syncdrive.android.ui.util.LogOutTaskFactory", DebugLabConfigActivity.class, getClass().getClassLoader());
    labConfigHelperBinding = (Binding<LabConfigHelper>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.configuration.LabConfigHelper", DebugLabConfigActivity.class, getClass().getClassLoader());
    accountManagerUtilsBinding = (Binding<AccountManagerUtils>) paramLinker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", DebugLabConfigActivity.class, getClass().getClassLoader());
    // The members/ prefix requests only field injection for the supertype, not a way to construct
    // it, which is all injectMembers needs at its last step.
    injectedAppCompatActivityBinding = (Binding<InjectedAppCompatActivity>) paramLinker.requestBinding("members/com.minonia.android.dagger.tools.InjectedAppCompatActivity", DebugLabConfigActivity.class, getClass().getClassLoader(), false, true);
  }

  public DebugLabConfigActivity get()
  {
    // Built with the no-argument constructor, so there are no constructor dependencies to resolve.
    DebugLabConfigActivity activity = new DebugLabConfigActivity();
    injectMembers(activity);
    return activity;
  }

  public void getDependencies(Set<Binding<?>> paramSet1, Set<Binding<?>> paramSet2)
  {
    // All eight bindings go into the second set, the members-injection dependencies; the first
    // set, for constructor dependencies, stays untouched.
    paramSet2.add(logBinding);
    paramSet2.add(engineBinding);
    paramSet2.add(nabUiUtilsBinding);
    paramSet2.add(authenticationStorageBinding);
    paramSet2.add(logOutTaskFactoryBinding);
    paramSet2.add(labConfigHelperBinding);
    paramSet2.add(accountManagerUtilsBinding);
    paramSet2.add(injectedAppCompatActivityBinding);
  }

  public void injectMembers(DebugLabConfigActivity paramDebugLabConfigActivity)
  {
    paramDebugLabConfigActivity.mLog = ((Log)logBinding.get());
    paramDebugLabConfigActivity.mEngine = ((Engine)engineBinding.get());
    paramDebugLabConfigActivity.mNabUiUtils = ((NabUiUtils)nabUiUtilsBinding.get());
    paramDebugLabConfigActivity.mAuthenticationStorage = ((AuthenticationStorage)authenticationStorageBinding.get());
    paramDebugLabConfigActivity.mLogOutTaskFactory = ((LogOutTaskFactory)logOutTaskFactoryBinding.get());
    paramDebugLabConfigActivity.mLabConfigHelper = ((LabConfigHelper)labConfigHelperBinding.get());
    paramDebugLabConfigActivity.mAccountManagerUtils = ((AccountManagerUtils)accountManagerUtilsBinding.get());
    // Runs after the subclass fields are set, so the supertype binding then fills the fields
    // declared in InjectedAppCompatActivity.
    injectedAppCompatActivityBinding.injectMembers(paramDebugLabConfigActivity);
  }
}
