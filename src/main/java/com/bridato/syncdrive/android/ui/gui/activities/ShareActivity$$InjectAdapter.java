/*
 * Supplies ShareActivity instances and fills their injected fields through Dagger's Binding API.
 * attach must run before the other methods, because it fetches from the Linker the bindings for
 * the two helper types and the members binding for BaseActivity. getDependencies then reports all
 * three as members-injection dependencies. get builds an activity with the no-argument constructor
 * and passes it to injectMembers, which sets the two helper fields and then lets the BaseActivity
 * binding inject the superclass members.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareActivity$$InjectAdapter extends Binding<ShareActivity> {
    private Binding<BaseActivity> baseActivityBinding;
    private Binding<QueryLogicHelper> queryLogicHelperBinding;
    private Binding<ShareOptionsHelper> shareOptionsHelperBinding;

    public ShareActivity$$InjectAdapter() {
        // The first key is used to provide the type and the second to inject its members; false
        // marks the binding as not a singleton.
        super("com.bridato.syncdrive.android.ui.gui.activities.ShareActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.ShareActivity", false, ShareActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.queryLogicHelperBinding = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", ShareActivity.class, getClass().getClassLoader());
        this.shareOptionsHelperBinding = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", ShareActivity.class, getClass().getClassLoader());
        // The extra flags loosen the BaseActivity lookup: injectable members are not required, and
        // the binding is requested as a library binding.
        this.baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", ShareActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.queryLogicHelperBinding);
        injectMembersBindings.add(this.shareOptionsHelperBinding);
        injectMembersBindings.add(this.baseActivityBinding);
    }

    @Override
    public final ShareActivity get() {
        ShareActivity result = new ShareActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public final void injectMembers(ShareActivity object) {
        object.mFragmentQueryLogicHelper = this.queryLogicHelperBinding.get();
        object.mShareOptionsHelper = this.shareOptionsHelperBinding.get();
        // Subclass fields are set before the superclass members are injected; all three bindings
        // stay null until attach has run.
        this.baseActivityBinding.injectMembers(object);
    }
}
