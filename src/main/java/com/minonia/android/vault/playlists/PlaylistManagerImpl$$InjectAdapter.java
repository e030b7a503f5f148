/*
 * Dagger binding that builds the single PlaylistManagerImpl. The linker first calls attach, which
 * looks up one binding for each of the seven constructor dependencies by its fully qualified type
 * name and stores it in a field. getDependencies then reports those same seven bindings to the
 * graph. get asks each binding for its instance and passes them to the constructor in the order
 * the constructor declares. get and getDependencies read the fields that attach fills, so attach
 * must run first or they see nulls.
 */
package com.minonia.android.vault.playlists;

import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.vault.playlists.dv.Configuration;
import com.minonia.android.vault.playlists.dv.util.StringUtils;
import com.minonia.android.vault.playlists.dv.util.UrlUtils;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudshare.ShareManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlaylistManagerImpl$$InjectAdapter extends Binding<PlaylistManagerImpl> {
  private Binding<Configuration> configuration;
  private Binding<AuthenticationManager> authenticationManager;
  private Binding<Log> log;
  private Binding<StringUtils> stringUtils;
  private Binding<UrlUtils> urlUtils;
  private Binding<HttpRequest> httpRequest;
  private Binding<ShareManager> shareManager;

  public PlaylistManagerImpl$$InjectAdapter() {
    // The first key provides the instance and the second injects members, both formed from the
    // class name. The true flag marks the binding as a singleton, which matches the @Singleton
    // annotation on the class.
    super("com.minonia.android.vault.playlists.PlaylistManagerImpl", "members/com.minonia.android.vault.playlists.PlaylistManagerImpl", true, PlaylistManagerImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key string has to equal the name the dependency was bound under, or the linker cannot
    // resolve it. PlaylistManagerImpl is passed as the class that requires the binding.
    configuration = (Binding<Configuration>) linker.requestBinding("com.minonia.android.vault.playlists.dv.Configuration", PlaylistManagerImpl.class, getClass().getClassLoader());
    authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", PlaylistManagerImpl.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", PlaylistManagerImpl.class, getClass().getClassLoader());
    stringUtils = (Binding<StringUtils>) linker.requestBinding("com.minonia.android.vault.playlists.dv.util.StringUtils", PlaylistManagerImpl.class, getClass().getClassLoader());
    urlUtils = (Binding<UrlUtils>) linker.requestBinding("com.minonia.android.vault.playlists.dv.util.UrlUtils", PlaylistManagerImpl.class, getClass().getClassLoader());
    httpRequest = (Binding<HttpRequest>) linker.requestBinding("com.minonia.android.transport.http.HttpRequest", PlaylistManagerImpl.class, getClass().getClassLoader());
    shareManager = (Binding<ShareManager>) linker.requestBinding("com.minonia.cloudshare.ShareManager", PlaylistManagerImpl.class, getClass().getClassLoader());
  }

  /**
   * Adds the constructor dependencies to the first given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven are constructor dependencies, so only the first set is filled and
    // injectMembersBindings is left as it is.
    getBindings.add(configuration);
    getBindings.add(authenticationManager);
    getBindings.add(log);
    getBindings.add(stringUtils);
    getBindings.add(urlUtils);
    getBindings.add(httpRequest);
    getBindings.add(shareManager);
  }

  /**
   * Returns the fully-constructed instance with all of its dependencies satisfied.
   * Dependencies are set to its {@code @Inject} constructor parameters.
   */
  @Override
  public PlaylistManagerImpl get() {
    // Get all constructor dependencies satisfied.
    PlaylistManagerImpl result = new PlaylistManagerImpl(
        configuration.get(),
        authenticationManager.get(),
        log.get(),
        stringUtils.get(),
        urlUtils.get(),
        httpRequest.get(),
        shareManager.get()
    );
    // One new instance is built per call; the singleton flag given to super is what makes the
    // graph reuse it.
    return result;
  }

}
