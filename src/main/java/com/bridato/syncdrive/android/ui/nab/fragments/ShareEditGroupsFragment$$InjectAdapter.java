/*
 * Dagger 1 binding that builds a ShareEditGroupsFragment and fills its injected fields. attach
 * looks up the three dependency bindings through the Linker, and getDependencies reports all of
 * them as members-injection dependencies. get and injectMembers then read those stored bindings,
 * so attach must run before either of them.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareEditGroupsFragment$$InjectAdapter extends Binding<ShareEditGroupsFragment> {
    private Binding<ShareOptionsHelper> mShareOptionsHelper;
    private Binding<CsDtoBuilder> mCsDtoBuilder;
    private Binding<AbstractBaseFragment> supertype;

    public ShareEditGroupsFragment$$InjectAdapter() {
        // The first key provides instances and the "members/" key serves field injection; false
        // marks the binding as not a singleton.
        super("com.bridato.syncdrive.android.ui.nab.fragments.ShareEditGroupsFragment", "members/com.bridato.syncdrive.android.ui.nab.fragments.ShareEditGroupsFragment", false, ShareEditGroupsFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each request names the fragment class as the type that needs it and uses this adapter's
        // class loader to locate the binding.
        mShareOptionsHelper = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", ShareEditGroupsFragment.class, getClass().getClassLoader());
        mCsDtoBuilder = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", ShareEditGroupsFragment.class, getClass().getClassLoader());
        // The "members/" key asks for AbstractBaseFragment's field injector, not for an instance
        // of it.
        supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", ShareEditGroupsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mShareOptionsHelper);
        injectMembersBindings.add(mCsDtoBuilder);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShareEditGroupsFragment get() {
        ShareEditGroupsFragment result = new ShareEditGroupsFragment();
        // Each call builds a new fragment with the no-argument constructor and then fills its
        // fields.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShareEditGroupsFragment object) {
        object.mShareOptionsHelper = mShareOptionsHelper.get();
        object.mCsDtoBuilder = mCsDtoBuilder.get();
        // The superclass's fields are filled after this class's own two.
        supertype.injectMembers(object);
    }

}
