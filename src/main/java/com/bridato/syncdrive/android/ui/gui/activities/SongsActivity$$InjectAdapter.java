/*
 * Dagger 1 binding that builds and injects SongsActivity. attach resolves five dependency bindings
 * by key through the Linker. get constructs an activity and hands it to injectMembers, which fills
 * four fields from those bindings and then delegates inherited fields to the AllFilesActivity
 * members binding. attach must run before get or injectMembers, because the binding fields stay
 * null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.GenreDisplayHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SongsActivity$$InjectAdapter extends Binding<SongsActivity> {
  private Binding<FragmentMenuHelper> fragmentMenuHelperBinding;
  private Binding<GenreDisplayHelper> genreDisplayHelperBinding;
  private Binding<AddCollectionToPlayNowTaskFactory> playNowTaskFactoryBinding;
  private Binding<Boolean> showManualUploadBinding;
  /**
   * Members-only binding for the superclass, used to inject the fields SongsActivity inherits
   * rather than to construct an instance.
   */
  private Binding<AllFilesActivity> allFilesActivityBinding;

  public SongsActivity$$InjectAdapter() {
    // The first key is the provides key and the second the members-injection key; false marks this
    // binding as not singleton-scoped.
    super("com.bridato.syncdrive.android.ui.gui.activities.SongsActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.SongsActivity", false, SongsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    fragmentMenuHelperBinding = (Binding<FragmentMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentMenuHelper", SongsActivity.class, getClass().getClassLoader());
    genreDisplayHelperBinding = (Binding<GenreDisplayHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.GenreDisplayHelper", SongsActivity.class, getClass().getClassLoader());
    playNowTaskFactoryBinding = (Binding<AddCollectionToPlayNowTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory", SongsActivity.class, getClass().getClassLoader());
    // The key embeds the @Named qualifier, so only a Boolean binding registered under that exact
    // qualified key will match.
    showManualUploadBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=show_manual_upload)/java.lang.Boolean", SongsActivity.class, getClass().getClassLoader());
    // Requested by its members key with mustHaveInjections false and library true, so a superclass
    // with no injectable fields of its own still links.
    allFilesActivityBinding = (Binding<AllFilesActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivity", SongsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public SongsActivity get() {
    SongsActivity result = new SongsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance,
   * then those of its superclass.
   */
  @Override
  public void injectMembers(SongsActivity object) {
    object.mFragmentMenuHelper = fragmentMenuHelperBinding.get();
    object.genreDisplayHelper = genreDisplayHelperBinding.get();
    object.mAddCollectionToPlayNowTaskFactory = playNowTaskFactoryBinding.get();
    object.mShowManualUpload = showManualUploadBinding.get();
    // Passes the same object, so inherited fields are filled on this instance after the subclass
    // fields above.
    allFilesActivityBinding.injectMembers(object);
  }

  /**
   * Adds the bindings this adapter depends on to the members set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set and none into the get set, because the constructor takes no
    // injected arguments.
    injectMembersBindings.add(fragmentMenuHelperBinding);
    injectMembersBindings.add(genreDisplayHelperBinding);
    injectMembersBindings.add(playNowTaskFactoryBinding);
    injectMembersBindings.add(showManualUploadBinding);
    injectMembersBindings.add(allFilesActivityBinding);
  }
}
