/*
 * Creates ShareEditContactsFragment instances for the Dagger 1 graph and injects their fields.
 * attach looks up bindings for the share options helper, the converter, the DTO builder and the
 * AbstractBaseFragment members. getDependencies lists these four so the linker can resolve them
 * before use. get builds the fragment with its no-argument constructor and then calls
 * injectMembers. That method assigns the three fields and passes the object to the superclass
 * binding, so the inherited injected members are filled too.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter used to construct ShareEditContactsFragment instances using
 * Dependency Injection.
 */
public final class ShareEditContactsFragment$$InjectAdapter extends Binding<ShareEditContactsFragment> {
  /**
   * These bindings are null until the linker calls attach, which has to happen before get or
   * injectMembers.
   */
  private Binding<ShareOptionsHelper> mShareOptionsHelper;
  private Binding<Converter> mConverter;
  private Binding<CsDtoBuilder> mCsDtoBuilder;
  private Binding<AbstractBaseFragment> supertype;

  public ShareEditContactsFragment$$InjectAdapter() {
    // The plain key is for providing new instances and the "members/" key is for injecting
    // existing ones; false means every get call returns a new fragment.
    super("com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment", "members/com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment", false, com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mShareOptionsHelper = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment.class, getClass().getClassLoader());
    mConverter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment.class, getClass().getClassLoader());
    mCsDtoBuilder = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment.class, getClass().getClassLoader());
    // Uses the members key of AbstractBaseFragment, so the parent class contributes its field
    // injection without a second object being created.
    supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings because the fragment's constructor needs no
    // injected parameters, so getBindings gets no entries.
    injectMembersBindings.add(mShareOptionsHelper);
    injectMembersBindings.add(mConverter);
    injectMembersBindings.add(mCsDtoBuilder);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShareEditContactsFragment get() {
    ShareEditContactsFragment result = new ShareEditContactsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShareEditContactsFragment object) {
    // Each get call asks the dependency's own binding for a value at injection time, so whether
    // instances are shared depends on how those bindings are scoped.
    object.mShareOptionsHelper = mShareOptionsHelper.get();
    object.mConverter = mConverter.get();
    object.mCsDtoBuilder = mCsDtoBuilder.get();
    // The subclass fields are set first, and then the superclass binding fills the fields declared
    // in AbstractBaseFragment.
    supertype.injectMembers(object);
  }

}
