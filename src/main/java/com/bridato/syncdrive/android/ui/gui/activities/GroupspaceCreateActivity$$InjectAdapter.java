/*
 * Dagger binding that builds and fills a GroupspaceCreateActivity. attach looks up one binding per
 * injected dependency through the Linker, and getDependencies reports all of them as
 * members-injection dependencies. get and injectMembers then copy each binding's instance into the
 * activity's fields and hand the object on to the BaseActivity members binding. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudshare.contacts.NativeContactsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupspaceCreateActivity$$InjectAdapter extends Binding {
  private Binding<NativeContactsHelper> nativeContactsHelperBinding;
  private Binding<Converter> converterBinding;
  private Binding<CloudSdkHelper> cloudSdkHelperBinding;
  private Binding<InstrumentationManager> instrumentationManagerBinding;
  private Binding<CloudSDK> cloudSdkBinding;
  private Binding<BaseActivity> baseActivityBinding;
  public GroupspaceCreateActivity$$InjectAdapter() {
    // The first key is the class name and the members key adds the "members/" prefix. false marks
    // the binding as not a singleton, so each get builds a new activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.GroupspaceCreateActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.GroupspaceCreateActivity", false, GroupspaceCreateActivity.class);
  }
  @Override
  public final void attach(Linker linker) {
    nativeContactsHelperBinding = (Binding<NativeContactsHelper>)linker.requestBinding("com.minonia.cloudshare.contacts.NativeContactsHelper", GroupspaceCreateActivity.class, getClass().getClassLoader());
    converterBinding = (Binding<Converter>)linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", GroupspaceCreateActivity.class, getClass().getClassLoader());
    cloudSdkHelperBinding = (Binding<CloudSdkHelper>)linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", GroupspaceCreateActivity.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>)linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", GroupspaceCreateActivity.class, getClass().getClassLoader());
    cloudSdkBinding = (Binding<CloudSDK>)linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", GroupspaceCreateActivity.class, getClass().getClassLoader());
    // The parent class is requested by its members key, so BaseActivity's own injected fields are
    // filled through that binding and not copied here.
    baseActivityBinding = (Binding<BaseActivity>)linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", GroupspaceCreateActivity.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // All six bindings go into the members-injection set and none into getBindings, because the
    // activity is built with its no-argument constructor and every value arrives through fields.
    injectMembersBindings.add(nativeContactsHelperBinding);
    injectMembersBindings.add(converterBinding);
    injectMembersBindings.add(cloudSdkHelperBinding);
    injectMembersBindings.add(instrumentationManagerBinding);
    injectMembersBindings.add(cloudSdkBinding);
    injectMembersBindings.add(baseActivityBinding);
  }
  @Override
  public final Object get() {
    // Built with the no-argument constructor, then filled field by field.
    GroupspaceCreateActivity result = new GroupspaceCreateActivity();
    inject(result);
    return result;
  }
  @Override
  public final void injectMembers(Object object) {
    inject((GroupspaceCreateActivity) object);
  }
  private void inject(GroupspaceCreateActivity object) {
    object.mNativeContactsHelper = nativeContactsHelperBinding.get();
    object.mConverter = converterBinding.get();
    object.mCloudSdkHelper = cloudSdkHelperBinding.get();
    object.mInstrumentationManager = instrumentationManagerBinding.get();
    object.mCloudSDK = cloudSdkBinding.get();
    // Runs last, so the superclass fields are injected after this class's own five fields are set.
    baseActivityBinding.injectMembers(object);
  }
}
