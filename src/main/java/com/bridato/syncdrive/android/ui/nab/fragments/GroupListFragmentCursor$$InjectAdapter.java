/*
 * Supplies GroupListFragmentCursor instances to a Dagger 1 object graph and fills their injected
 * fields. The linker first calls attach to look up one binding per dependency by key, and
 * getDependencies then reports those bindings so the graph can be checked. get and injectMembers
 * both read the bindings that attach stored, so they can only run after it. get builds a fragment
 * with its no-argument constructor and passes it to injectMembers, which assigns this class's nine
 * fields and then hands the inherited ones to the AbsContactsFragment binding.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupListFragmentCursor$$InjectAdapter extends Binding<GroupListFragmentCursor> {
    private Binding<QueryLogicHelper> mFragmentQueryLogicHelper;
    private Binding<DialogFactory> mDialogFactory;
    private Binding<ErrorDisplayFactory> mErrorDisplayerFactory;
    private Binding<FragmentMenuHelper> mFragmentMenuHelper;
    private Binding<NabUiUtils> mNabUiUtils;
    private Binding<SyncAllNowMenuHelper> mSyncAllNowMenuHelper;
    private Binding<ShareOptionsHelper> mShareOptionsHelper;
    private Binding<ToastFactory> mToastFactory;
    private Binding<NabManager> mNabManager;
    /**
     * Members-only binding for the superclass, so fields declared in AbsContactsFragment are
     * injected by that class's own adapter rather than here.
     */
    private Binding<AbsContactsFragment> supertype;

    public GroupListFragmentCursor$$InjectAdapter() {
        // The first key is used when the graph is asked for a fragment instance, and the
        // "members/" key when only field injection is requested. false marks the binding as not a
        // singleton, so every get call yields a new fragment.
        super("com.bridato.syncdrive.android.ui.nab.fragments.GroupListFragmentCursor", "members/com.bridato.syncdrive.android.ui.nab.fragments.GroupListFragmentCursor", false, GroupListFragmentCursor.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void attach(Linker linker) {
        // Each request is keyed by the dependency's fully qualified type name, with the fragment
        // class given as the requester so a missing binding is reported against it.
        mFragmentQueryLogicHelper = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", GroupListFragmentCursor.class, getClass().getClassLoader());
        mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", GroupListFragmentCursor.class, getClass().getClassLoader());
        mErrorDisplayerFactory = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", GroupListFragmentCursor.class, getClass().getClassLoader());
        mFragmentMenuHelper = (Binding<FragmentMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentMenuHelper", GroupListFragmentCursor.class, getClass().getClassLoader());
        mNabUiUtils = (Binding<NabUiUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", GroupListFragmentCursor.class, getClass().getClassLoader());
        mSyncAllNowMenuHelper = (Binding<SyncAllNowMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", GroupListFragmentCursor.class, getClass().getClassLoader());
        mShareOptionsHelper = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", GroupListFragmentCursor.class, getClass().getClassLoader());
        mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", GroupListFragmentCursor.class, getClass().getClassLoader());
        mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", GroupListFragmentCursor.class, getClass().getClassLoader());
        // The two trailing flags are mustHaveInjections false and library true, so the linker
        // accepts this superclass binding even if it declares no injected fields of its own.
        supertype = (Binding<AbsContactsFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.fragments.AbsContactsFragment", GroupListFragmentCursor.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into the get set, because the fragment
        // is built with a no-argument constructor and receives all dependencies through fields.
        injectMembersBindings.add(mFragmentQueryLogicHelper);
        injectMembersBindings.add(mDialogFactory);
        injectMembersBindings.add(mErrorDisplayerFactory);
        injectMembersBindings.add(mFragmentMenuHelper);
        injectMembersBindings.add(mNabUiUtils);
        injectMembersBindings.add(mSyncAllNowMenuHelper);
        injectMembersBindings.add(mShareOptionsHelper);
        injectMembersBindings.add(mToastFactory);
        injectMembersBindings.add(mNabManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public final GroupListFragmentCursor get() {
        GroupListFragmentCursor result = new GroupListFragmentCursor();
        // Construction and field injection are separate steps, so a fragment created elsewhere can
        // still be filled through injectMembers alone.
        injectMembers(result);
        return result;
    }

    @Override
    public final void injectMembers(GroupListFragmentCursor object) {
        object.mFragmentQueryLogicHelper = mFragmentQueryLogicHelper.get();
        object.mDialogFactory = mDialogFactory.get();
        object.mErrorDisplayerFactory = mErrorDisplayerFactory.get();
        object.mFragmentMenuHelper = mFragmentMenuHelper.get();
        object.mNabUiUtils = mNabUiUtils.get();
        object.mSyncAllNowMenuHelper = mSyncAllNowMenuHelper.get();
        object.mShareOptionsHelper = mShareOptionsHelper.get();
        object.mToastFactory = mToastFactory.get();
        object.mNabManager = mNabManager.get();
        // Superclass injection runs after this class's fields are set, so both layers are filled
        // before the fragment is used.
        supertype.injectMembers(object);
    }
}
