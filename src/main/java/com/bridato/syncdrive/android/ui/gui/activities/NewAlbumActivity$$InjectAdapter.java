/*
 * Dagger binding that builds a NewAlbumActivity and fills its injected fields. The linker first
 * calls attach, which looks up one binding per dependency by key, and getDependencies then reports
 * those bindings so the graph can link them. injectMembers, called directly or through get, copies
 * each binding's value into the activity and finally lets the BaseActivity members binding fill
 * the inherited fields.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.playlists.PlaylistManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NewAlbumActivity$$InjectAdapter extends Binding<NewAlbumActivity> {
  private Binding<ToastFactory> toastFactoryBinding;
  private Binding<PlaylistManagerImpl> playlistManagerBinding;
  private Binding<QueryMapper> queryMapperBinding;
  private Binding<DialogFactory> dialogFactoryBinding;
  private Binding<BaseActivity> baseActivityBinding;

  /**
   * Registers the provider key and the members key for NewAlbumActivity; the false argument means
   * each get call builds a new instance.
   */
  public NewAlbumActivity$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.gui.activities.NewAlbumActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.NewAlbumActivity", false, NewAlbumActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is requested by its fully qualified class name, with the activity as
    // requester and this adapter's class loader.
    toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", NewAlbumActivity.class, getClass().getClassLoader());
    playlistManagerBinding = (Binding<PlaylistManagerImpl>) linker.requestBinding("com.minonia.android.vault.playlists.PlaylistManagerImpl", NewAlbumActivity.class, getClass().getClassLoader());
    queryMapperBinding = (Binding<QueryMapper>) linker.requestBinding("com.bridato.syncdrive.android.model.mappers.QueryMapper", NewAlbumActivity.class, getClass().getClassLoader());
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", NewAlbumActivity.class, getClass().getClassLoader());
    // The superclass is requested under its members key, so only its field injection is linked,
    // not a way to construct it.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", NewAlbumActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set because the activity receives them through fields;
    // getBindings stays empty since construction takes no arguments.
    injectMembersBindings.add(toastFactoryBinding);
    injectMembersBindings.add(playlistManagerBinding);
    injectMembersBindings.add(queryMapperBinding);
    injectMembersBindings.add(dialogFactoryBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public NewAlbumActivity get() {
    NewAlbumActivity result = new NewAlbumActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewAlbumActivity object) {
    // Every binding field is null until attach has run, so calling this earlier fails; the
    // superclass injection runs after the four fields of this class.
    object.mToastFactory = toastFactoryBinding.get();
    object.nPlaylistManagerImpl = playlistManagerBinding.get();
    object.mQueryMapper = queryMapperBinding.get();
    object.mDialogFactory = dialogFactoryBinding.get();
    baseActivityBinding.injectMembers(object);
  }
}
