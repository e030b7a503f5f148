/*
 * Dagger binding that creates GetContentActivity and fills its injected fields. attach gets
 * bindings for the five injected fields and a members binding for the RootActivity superclass.
 * getDependencies lists all six as members-injection dependencies, since the activity is built
 * with its no-argument constructor. injectMembers sets the activity's own fields first, then runs
 * the RootActivity injector on the same object, so inherited fields are filled after the subclass
 * fields. attach must run before get or injectMembers.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.auth.AuthenticationStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding representing an injection point for com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity.
 */
public final class GetContentActivity$$InjectAdapter extends Binding<GetContentActivity> {

  /**
   * Constructs an InjectAdapter bindings for com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity.
   */
  public GetContentActivity$$InjectAdapter() {
    // false means not a singleton, so each get creates a new activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity",
        "members/com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity",
        false,
        GetContentActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    nabUtilBinding = (Binding<NabUtil>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.nab.util.NabUtil",
        GetContentActivity.class,
        GetContentActivity$$InjectAdapter.class.getClassLoader());
    syncListenerBinding = (Binding<SyncListener>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.application.SyncListener",
        GetContentActivity.class,
        GetContentActivity$$InjectAdapter.class.getClassLoader());
    preferenceManagerBinding = (Binding<PreferenceManager>)linker.requestBinding(
        "com.bridato.syncdrive.android.model.util.PreferenceManager",
        GetContentActivity.class,
        GetContentActivity$$InjectAdapter.class.getClassLoader());
    authenticationStorageBinding = (Binding<AuthenticationStorage>)linker.requestBinding(
        "com.minonia.auth.AuthenticationStorage",
        GetContentActivity.class,
        GetContentActivity$$InjectAdapter.class.getClassLoader());
    baseActivityUtilsBinding = (Binding<BaseActivityUtils>)linker.requestBinding(
        "com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils",
        GetContentActivity.class,
        GetContentActivity$$InjectAdapter.class.getClassLoader());
    // The members/ key requests RootActivity's field injector rather than a provider, and it is
    // used only through injectMembers.
    supertypeBinding = (Binding<RootActivity>)linker.requestBinding(
        "members/com.bridato.syncdrive.android.ui.gui.activities.RootActivity",
        GetContentActivity.class,
        GetContentActivity$$InjectAdapter.class.getClassLoader(),
        false,
        true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction takes no arguments.
    injectMembersBindings.add(nabUtilBinding);
    injectMembersBindings.add(syncListenerBinding);
    injectMembersBindings.add(preferenceManagerBinding);
    injectMembersBindings.add(authenticationStorageBinding);
    injectMembersBindings.add(baseActivityUtilsBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public GetContentActivity get() {
    GetContentActivity result = new GetContentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GetContentActivity object) {
    object.mNabUtil = nabUtilBinding.get();
    // The target field is spelled mSynclistener with a lowercase l, unlike the binding's name.
    object.mSynclistener = syncListenerBinding.get();
    object.mPreferenceManager = preferenceManagerBinding.get();
    object.mAuthenticationStorage = authenticationStorageBinding.get();
    object.mBaseActivityUtils = baseActivityUtilsBinding.get();
    supertypeBinding.injectMembers(object);
  }

  private Binding<NabUtil> nabUtilBinding;
  private Binding<SyncListener> syncListenerBinding;
  private Binding<PreferenceManager> preferenceManagerBinding;
  private Binding<AuthenticationStorage> authenticationStorageBinding;
  private Binding<BaseActivityUtils> baseActivityUtilsBinding;
  private Binding<RootActivity> supertypeBinding;
}
