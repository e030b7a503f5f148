/*
 * Builds ShareDetailFragment instances and fills their @Inject fields through Dagger's Binding and
 * Linker types. attach asks the Linker for one binding per injected field, plus the members
 * binding of AbstractBaseFragment. getDependencies reports all of these as members-injection
 * dependencies. get constructs the fragment with its no-arg constructor, and injectMembers copies
 * each binding's value into the matching field before handing the object to the base-class
 * binding. attach has to run before get or injectMembers, because until then every Binding field
 * is null.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareDetailFragment$$InjectAdapter extends Binding<ShareDetailFragment> {
    private Binding<CsDtoBuilder> csDtoBuilder;
    /**
     * Injects the fields declared in AbstractBaseFragment; it is requested by that class's members
     * key rather than by a provide key.
     */
    private Binding<AbstractBaseFragment> supertype;
    private Binding<FragmentMenuHelper> fragmentMenuHelper;
    private Binding<InstrumentationManager> instrumentationManager;
    private Binding<DialogFactory> mDialogFactory;
    private Binding<ShareManager> mShareManager;
    private Binding<ShareOptionsHelper> mShareOptionsHelper;
    private Binding<ToastFactory> mToastFactory;

    public ShareDetailFragment$$InjectAdapter() {
        // Registers the provide key and the members key for ShareDetailFragment; false marks the
        // binding as not a singleton, and get builds a new fragment on every call.
        super("com.bridato.syncdrive.android.ui.gui.fragments.ShareDetailFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.ShareDetailFragment", false, ShareDetailFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name of the field; the fragment class is passed as
        // the requester, and this adapter's class loader is used to resolve the binding.
        this.mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ShareDetailFragment.class, getClass().getClassLoader());
        this.mShareManager = (Binding<ShareManager>) linker.requestBinding("com.minonia.cloudshare.ShareManager", ShareDetailFragment.class, getClass().getClassLoader());
        this.mShareOptionsHelper = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", ShareDetailFragment.class, getClass().getClassLoader());
        this.mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", ShareDetailFragment.class, getClass().getClassLoader());
        this.csDtoBuilder = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", ShareDetailFragment.class, getClass().getClassLoader());
        this.fragmentMenuHelper = (Binding<FragmentMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentMenuHelper", ShareDetailFragment.class, getClass().getClassLoader());
        this.instrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", ShareDetailFragment.class, getClass().getClassLoader());
        this.supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", ShareDetailFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because the fragment's constructor takes no injected
        // arguments; every dependency is either a field or the base class.
        injectMembersBindings.add(this.mDialogFactory);
        injectMembersBindings.add(this.mShareManager);
        injectMembersBindings.add(this.mShareOptionsHelper);
        injectMembersBindings.add(this.mToastFactory);
        injectMembersBindings.add(this.csDtoBuilder);
        injectMembersBindings.add(this.fragmentMenuHelper);
        injectMembersBindings.add(this.instrumentationManager);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public ShareDetailFragment get() {
        ShareDetailFragment fragment = new ShareDetailFragment();
        injectMembers(fragment);
        return fragment;
    }

    @Override
    public void injectMembers(ShareDetailFragment object) {
        // The target fields are package-private, so this adapter has to stay in the fragment's
        // package; each get() call asks the binding for its current value.
        object.mDialogFactory = this.mDialogFactory.get();
        object.mShareManager = this.mShareManager.get();
        object.mShareOptionsHelper = this.mShareOptionsHelper.get();
        object.mToastFactory = this.mToastFactory.get();
        object.mCsDtoBuilder = this.csDtoBuilder.get();
        object.mFragmentMenuHelper = this.fragmentMenuHelper.get();
        object.mInstrumentationManager = this.instrumentationManager.get();
        // Base-class fields are filled last, after the fragment's own fields.
        this.supertype.injectMembers(object);
    }
}
