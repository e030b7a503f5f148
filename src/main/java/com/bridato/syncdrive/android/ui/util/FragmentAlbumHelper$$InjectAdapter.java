/*
 * Supplies FragmentAlbumHelper instances to a Dagger object graph through constructor injection.
 * attach looks up one Binding for each of the six constructor arguments through the Linker.
 * getDependencies reports those same six so the graph can link them, and get asks each binding for
 * its value and calls the constructor. attach has to run before get, because the binding fields
 * stay null until then and get would throw a NullPointerException.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The Class FragmentAlbumHelper$$InjectAdapter.
 */
public final class FragmentAlbumHelper$$InjectAdapter extends Binding<FragmentAlbumHelper> {
 
 /** The group description item manager. */
 private Binding<GroupDescriptionItemManager> groupDescriptionItemManager;
 
 /** The query logic helper. */
 private Binding<QueryLogicHelper> queryLogicHelper;
 
 /** The log. */
 private Binding<Log> log;
 
 /** The api config manager. */
 private Binding<ApiConfigManager> apiConfigManager;
 
 /** The albums list adapter factory. */
 private Binding<AlbumsListAdapterFactory> albumsListAdapterFactory;
 
 /** The album helper factory. */
 private Binding<NewAlbumHelperFactory> albumHelperFactory;
 
 /**
  * Instantiates a new fragment album helper inject adapter.
  */
public FragmentAlbumHelper$$InjectAdapter() {
  // Registers the helper under its plain class-name key and its members/ key, with
  // FragmentAlbumHelper.class as the class this binding builds.
  super("com.bridato.syncdrive.android.ui.util.FragmentAlbumHelper", "members/com.bridato.syncdrive.android.ui.util.FragmentAlbumHelper", 
false, FragmentAlbumHelper.class);
 }
 
 /* (non-Javadoc)
  * @see dagger.internal.Binding#attach(dagger.internal.Linker)
  */
 @SuppressWarnings("unchecked")
@Override
 public void attach(Linker linker) {
  // Each key is the fully qualified class name of the dependency type; FragmentAlbumHelper is
  // named as the requester and this adapter's class loader is used for the lookup. The request
  // order differs from the field order, which is harmless because each result lands in its own
  // field.
  groupDescriptionItemManager = (Binding<GroupDescriptionItemManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager", FragmentAlbumHelper.class, getClass().getClassLoader());
  log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", FragmentAlbumHelper.class, getClass().getClassLoader());
  queryLogicHelper = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", FragmentAlbumHelper.class, getClass().getClassLoader());
  apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", FragmentAlbumHelper.class, getClass().getClassLoader());
  albumsListAdapterFactory = (Binding<AlbumsListAdapterFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory", FragmentAlbumHelper.class, getClass().getClassLoader());
  albumHelperFactory = (Binding<NewAlbumHelperFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", FragmentAlbumHelper.class, getClass().getClassLoader());
 }
 
 /* (non-Javadoc)
  * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
  */
 @Override
 public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
  // All six go into getBindings and none into injectMembersBindings, because FragmentAlbumHelper
  // receives everything through its constructor and declares no injected fields.
  getBindings.add(groupDescriptionItemManager);
  getBindings.add(log);
  getBindings.add(queryLogicHelper);
  getBindings.add(apiConfigManager);
  getBindings.add(albumsListAdapterFactory);
  getBindings.add(albumHelperFactory);
 }
 
 /* (non-Javadoc)
  * @see dagger.internal.Binding#get()
  */
 @Override
 public FragmentAlbumHelper get() {
  // Values are passed in the constructor's parameter order, so a reordered or added constructor
  // parameter must be mirrored here and in attach. Each call builds a new instance, and this
  // adapter caches nothing.
  FragmentAlbumHelper result = 
new FragmentAlbumHelper(
                                                           groupDescriptionItemManager.get(),
                                                           log.get(),
                                                           queryLogicHelper.get(),
                                                           apiConfigManager.get(),
                                                           albumsListAdapterFactory.get(),
                                                           albumHelperFactory.get()
  );
  return result;
 }
 
}
