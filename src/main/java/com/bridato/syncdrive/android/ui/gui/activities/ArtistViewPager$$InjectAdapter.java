/*
 * Dagger binding that creates an ArtistViewPager and fills its injected fields. attach must run
 * first, since it resolves the two bindings that get and injectMembers use. injectMembers sets the
 * preferences endpoint and then passes the object to the BaseMusicViewPager members binding, so
 * fields declared in the superclass are injected as well.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ArtistViewPager$$InjectAdapter extends Binding<ArtistViewPager>
{
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<BaseMusicViewPager> baseMusicViewPagerBinding;

  public ArtistViewPager$$InjectAdapter()
  {
    // Provide key and members key are both given, and the false argument marks the binding as not
    // a singleton.
    super("com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager", "members/com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager", false, ArtistViewPager.class);
  }

  @SuppressWarnings("unchecked")
  public final void attach(Linker linker)
  {
    this.preferencesEndPointBinding = ((Binding<PreferencesEndPoint>)linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", ArtistViewPager.class, getClass().getClassLoader()));
    this.baseMusicViewPagerBinding = ((Binding<BaseMusicViewPager>)linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseMusicViewPager", ArtistViewPager.class, getClass().getClassLoader(), false, true));
  }

  public final ArtistViewPager get()
  {
    ArtistViewPager result = new ArtistViewPager();
    injectMembers(result);
    return result;
  }

  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both bindings are members dependencies; nothing goes into getBindings because the
    // no-argument constructor needs none.
    injectMembersBindings.add(this.preferencesEndPointBinding);
    injectMembersBindings.add(this.baseMusicViewPagerBinding);
  }

  public final void injectMembers(ArtistViewPager object)
  {
    object.mPreferencesEndPoint = this.preferencesEndPointBinding.get();
    this.baseMusicViewPagerBinding.injectMembers(object);
  }
}
