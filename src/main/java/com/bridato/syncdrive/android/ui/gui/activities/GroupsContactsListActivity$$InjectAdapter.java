/*
 * Dagger injection adapter that creates and fills GroupsContactsListActivity. attach asks the
 * Linker for bindings of the launcher, the error display factory and NabManager, plus the
 * BaseActivity members binding, and getDependencies reports all four as member-injection
 * dependencies. get builds a new activity and hands it to injectMembers. injectMembers sets the
 * three fields, then lets the superclass binding fill the inherited ones. attach must run before
 * get or injectMembers, since the binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupsContactsListActivity$$InjectAdapter extends Binding<GroupsContactsListActivity> {
    private Binding<ActivityLauncher> activityLauncher;
    private Binding<ErrorDisplayFactory> errorDisplayFactory;
    private Binding<NabManager> nabManager;
    private Binding<BaseActivity> supertype;

    public GroupsContactsListActivity$$InjectAdapter() {
        // The first key provides the activity itself and the members/ key covers field injection
        // only; false marks the binding as not a singleton.
        super("com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity", false, GroupsContactsListActivity.class);
    }

    public final void attach(Linker linker) {
        this.activityLauncher = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", GroupsContactsListActivity.class, getClass().getClassLoader());
        this.errorDisplayFactory = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", GroupsContactsListActivity.class, getClass().getClassLoader());
        this.nabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", GroupsContactsListActivity.class, getClass().getClassLoader());
        // The members/ key requests BaseActivity's field injector rather than a provider, so no
        // second object is built for the superclass.
        this.supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", GroupsContactsListActivity.class, getClass().getClassLoader(), false, true);
    }

    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.activityLauncher);
        injectMembersBindings.add(this.errorDisplayFactory);
        injectMembersBindings.add(this.nabManager);
        injectMembersBindings.add(this.supertype);
    }

    public final GroupsContactsListActivity get() {
        GroupsContactsListActivity result = new GroupsContactsListActivity();
        injectMembers(result);
        return result;
    }

    public final void injectMembers(GroupsContactsListActivity object) {
        object.mActivityLauncher = this.activityLauncher.get();
        object.mErrorDisplayerFactory = this.errorDisplayFactory.get();
        object.mNabManager = this.nabManager.get();
        this.supertype.injectMembers(object);
    }
}
