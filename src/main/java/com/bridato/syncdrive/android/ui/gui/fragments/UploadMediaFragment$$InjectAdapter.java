/*
 * Dagger binding that constructs UploadMediaFragment and fills its four injected fields. attach()
 * resolves a binding per field plus a members binding for AbstractBaseFragment. getDependencies()
 * lists them all for members injection. injectMembers() assigns each resolved instance, then lets
 * the superclass binding inject the inherited fields. attach() has to run before get() or
 * injectMembers(); get() makes a new fragment on every call.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactory;
import com.bridato.syncdrive.android.ui.music.MusicManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UploadMediaFragment$$InjectAdapter extends Binding<UploadMediaFragment> {
  private Binding<ApiConfigManager> apiConfigManager;
  private Binding<IconControlAdapterFactory> iconControlAdapterFactory;
  private Binding<MusicManager> musicManager;
  private Binding<PermissionManager> permissionManager;
  private Binding<AbstractBaseFragment> supertype;

  public UploadMediaFragment$$InjectAdapter() {
    // false makes this a non-singleton binding, so each get() returns a new fragment.
    super("com.bridato.syncdrive.android.ui.gui.fragments.UploadMediaFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.UploadMediaFragment", false, UploadMediaFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", UploadMediaFragment.class, getClass().getClassLoader());
    iconControlAdapterFactory = (Binding<IconControlAdapterFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactory", UploadMediaFragment.class, getClass().getClassLoader());
    musicManager = (Binding<MusicManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.music.MusicManager", UploadMediaFragment.class, getClass().getClassLoader());
    permissionManager = (Binding<PermissionManager>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager", UploadMediaFragment.class, getClass().getClassLoader());
    // Only the superclass's members key is requested. false allows AbstractBaseFragment to have no
    // injectable fields, and true marks the request as a library one.
    supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", UploadMediaFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings, because construction uses the no-argument constructor.
    injectMembersBindings.add(apiConfigManager);
    injectMembersBindings.add(iconControlAdapterFactory);
    injectMembersBindings.add(musicManager);
    injectMembersBindings.add(permissionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UploadMediaFragment get() {
    UploadMediaFragment result = new UploadMediaFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UploadMediaFragment object) {
    // mApiConfigManager here is the field UploadMediaFragment declares itself. The superclass
    // binding runs after these assignments.
    object.mApiConfigManager = apiConfigManager.get();
    object.mIconControlAdapterFactory = iconControlAdapterFactory.get();
    object.mMusicManager = musicManager.get();
    object.mPermissionManager = permissionManager.get();
    supertype.injectMembers(object);
  }

}
