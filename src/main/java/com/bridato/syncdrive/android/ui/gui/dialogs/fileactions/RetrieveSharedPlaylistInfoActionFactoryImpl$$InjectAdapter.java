/*
 * Dagger binding that supplies RetrieveSharedPlaylistInfoActionFactoryImpl as a singleton. attach
 * asks the linker for the Log, DetailFormatter, DialogFactory and PlaylistManager bindings by key
 * string. getDependencies reports those four as constructor dependencies, and get passes their
 * instances to the factory's constructor. attach has to run before get, because the binding fields
 * stay null until then.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RetrieveSharedPlaylistInfoActionFactoryImpl$$InjectAdapter extends Binding<RetrieveSharedPlaylistInfoActionFactoryImpl> {
  private Binding<com.minonia.util.Log> logBinding;
  private Binding<com.minonia.containers.DetailFormatter> detailFormatterBinding;
  private Binding<com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory> dialogFactoryBinding;
  private Binding<PlaylistManager> playlistManagerBinding;

  public RetrieveSharedPlaylistInfoActionFactoryImpl$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag (true,
    // matching @Singleton) and the class that requires this binding.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl", true, com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the full type name, and the factory class is named as the requester.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl.class, getClass().getClassLoader());
    detailFormatterBinding = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl.class, getClass().getClassLoader());
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl.class, getClass().getClassLoader());
    playlistManagerBinding = (Binding<PlaylistManager>) linker.requestBinding("com.minonia.android.vault.playlists.PlaylistManager", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(logBinding);
    getBindings.add(detailFormatterBinding);
    getBindings.add(dialogFactoryBinding);
    getBindings.add(playlistManagerBinding);
  }

  @Override
  public RetrieveSharedPlaylistInfoActionFactoryImpl get() {
    // The argument order follows the constructor: log, formatter, dialog factory, playlist
    // manager.
    return new RetrieveSharedPlaylistInfoActionFactoryImpl(logBinding.get(), detailFormatterBinding.get(), dialogFactoryBinding.get(), playlistManagerBinding.get());
  }

}
