/*
 * Injects the dependency fields of AbstractFileActivity and hands the rest of the chain to the
 * injection of AbstractLauncherActivity. Dagger 1 first calls attach, which resolves one binding
 * per field by its key. It then reads getDependencies to link those bindings. Only after that does
 * it call injectMembers, which copies each resolved instance into its field. If injectMembers ran
 * before attach, every binding field would still be null and the first get() would throw.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.storage.Storage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Members-injection binding for the {@code @Inject} fields of AbstractFileActivity.
 */
public final class AbstractFileActivity$$InjectAdapter extends Binding<AbstractFileActivity> {
  /**
   * Each binding is null until attach assigns it, and injectMembers reads it from then on.
   */
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<Storage> storageBinding;
  private Binding<Converter> converterBinding;
  private Binding<Provider<BundleHelper>> bundleHelperProviderBinding;
  private Binding<FileFactory> fileFactoryBinding;
  private Binding<com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity> launcherActivityBinding;

  /**
   * A null provide key means this binding can only inject members into an existing activity and
   * never creates one. The false marks it as not a singleton, and the members key names the
   * activity type it serves.
   */
  public AbstractFileActivity$$InjectAdapter() {
    super(null, "members/com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity", false, com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, including generic arguments for the Provider key,
    // so it must match the key the module registers for that type.
    preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity.class, getClass().getClassLoader());
    storageBinding = (Binding<Storage>) linker.requestBinding("com.minonia.storage.Storage", com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity.class, getClass().getClassLoader());
    converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity.class, getClass().getClassLoader());
    bundleHelperProviderBinding = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity.class, getClass().getClassLoader());
    fileFactoryBinding = (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity.class, getClass().getClassLoader());
    // The supertype is requested by its members key with two extra flags, so that injectMembers
    // can pass the same object on to AbstractLauncherActivity's adapter.
    launcherActivityBinding = (Binding<com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are reported only as members-injection dependencies, because this binding
    // never constructs an instance.
    injectMembersBindings.add(preferencesEndPointBinding);
    injectMembersBindings.add(storageBinding);
    injectMembersBindings.add(converterBinding);
    injectMembersBindings.add(bundleHelperProviderBinding);
    injectMembersBindings.add(fileFactoryBinding);
    injectMembersBindings.add(launcherActivityBinding);
  }

  @Override
  public void injectMembers(AbstractFileActivity object) {
    // The mStorage field is package-private, so this adapter can assign it only because it sits in
    // the same package as the activity.
    object.mPep = preferencesEndPointBinding.get();
    object.mStorage = storageBinding.get();
    object.mConverter = converterBinding.get();
    object.mBundleHelperProvider = bundleHelperProviderBinding.get();
    object.mFileFactory = fileFactoryBinding.get();
    // The supertype chain runs after this class's own fields are set, so AbstractLauncherActivity
    // and then BaseActivity fill in their inherited fields next.
    launcherActivityBinding.injectMembers(object);
  }
}
