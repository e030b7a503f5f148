/*
 * Builds AppVersionFragment instances for the Dagger object graph and fills their two injected
 * fields. attach must run first to look up the bindings, getDependencies reports them, and get or
 * injectMembers then reads them.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that provides AppVersionFragment and injects its members.
 */
public final class AppVersionFragment$$InjectAdapter extends Binding<AppVersionFragment> {
  private Binding<SpanTokensHelper> spanTokensHelperBinding;
  private Binding<FeatureSetImpl> featureSetBinding;
  private Binding<AbstractBaseFragment> baseFragmentBinding;
  
  public AppVersionFragment$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment", false, AppVersionFragment.class);
  }

  @Override
  public final AppVersionFragment get() {
    AppVersionFragment fragment = new AppVersionFragment();
    injectMembers(fragment);
    return fragment;
  }
  
  @Override
  public final void attach(Linker linker) {
    // Both field bindings are looked up by fully qualified type name, with AppVersionFragment as
    // the class that needs them.
    spanTokensHelperBinding = (Binding<SpanTokensHelper>)linker.requestBinding("com.bridato.syncdrive.android.model.util.SpanTokensHelper", AppVersionFragment.class, getClass().getClassLoader());
    featureSetBinding = (Binding<FeatureSetImpl>)linker.requestBinding("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", AppVersionFragment.class, getClass().getClassLoader());
    // The "members/" key returns the base fragment's field injector, not a provider of
    // AbstractBaseFragment.
    baseFragmentBinding = (Binding<AbstractBaseFragment>)linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", AppVersionFragment.class, getClass().getClassLoader(),false, true);
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(spanTokensHelperBinding);
    injectMembersBindings.add(featureSetBinding);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override
  public final void injectMembers(AppVersionFragment object) {
  	  // This class's fields are set first and the base class's injected fields last.
  	  object.mSpanTokensHelper = spanTokensHelperBinding.get();
  	  object.featureSet = featureSetBinding.get();
    baseFragmentBinding.injectMembers(object);
  }
  
}
