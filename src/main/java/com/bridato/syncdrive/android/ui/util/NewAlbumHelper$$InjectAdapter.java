/*
 * Dagger binding that builds a NewAlbumHelper from five bindings requested in attach. One of them
 * is android.app.Activity, so the binding can only be linked in a graph that binds an Activity.
 * get passes the values in the constructor's parameter order.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for com.bridato.syncdrive.android.ui.util.NewAlbumHelper.
 */
public  final class NewAlbumHelper$$InjectAdapter extends Binding<NewAlbumHelper> {
  private Binding<Log> log;
  /**
   * A Provider binding: the helper receives a Provider of BundleHelper and calls get on it for
   * each action.
   */
  private Binding<Provider<BundleHelper>> bundleHelperProvider;
  private Binding<NewAlbumPlaylistActionFactory> newAlbumPlaylistActionFactory;
  private Binding<UpdatePlaylistsAlbumsActionFactory> updatePlaylistsAlbumsActionFactory;
  private Binding<Activity> activity;

  public NewAlbumHelper$$InjectAdapter() {
    // false marks the binding as not singleton, so each injection of NewAlbumHelper calls get and
    // builds a new helper.
    super("com.bridato.syncdrive.android.ui.util.NewAlbumHelper", "members/com.bridato.syncdrive.android.ui.util.NewAlbumHelper", false, NewAlbumHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final void attach(Linker linker) {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", NewAlbumHelper.class, getClass().getClassLoader());
    bundleHelperProvider = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", NewAlbumHelper.class, getClass().getClassLoader());
    newAlbumPlaylistActionFactory = (Binding<NewAlbumPlaylistActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory", NewAlbumHelper.class, getClass().getClassLoader());
    updatePlaylistsAlbumsActionFactory = (Binding<UpdatePlaylistsAlbumsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", NewAlbumHelper.class, getClass().getClassLoader());
    // Unresolved keys, including the Activity, are reported against NewAlbumHelper as the
    // requiring class.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", NewAlbumHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of bindings/providers
   * according to their dependency graph.
   */
  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // injectMembersBindings stays empty, since NewAlbumHelper has only constructor injection.
    getBindings.add(log);
    getBindings.add(bundleHelperProvider);
    getBindings.add(newAlbumPlaylistActionFactory);
    getBindings.add(updatePlaylistsAlbumsActionFactory);
    getBindings.add(activity);
  }

  /**
   * Returns the fully injected {@code com.bridato.syncdrive.android.ui.util.NewAlbumHelper} instance
   * with all dependencies set.
   */
  @Override
  public final NewAlbumHelper get() {
    NewAlbumHelper result = new NewAlbumHelper(log.get(), bundleHelperProvider.get(), newAlbumPlaylistActionFactory.get(), updatePlaylistsAlbumsActionFactory.get(), activity.get());
    return result;
  }

}
