/*
 * Hands GroupSpaceInviteActivity to Dagger. attach looks up bindings for the native contacts
 * helper, the SDK helper, the SDK and the members of BaseActivity, and getDependencies reports all
 * four as members-injection dependencies. injectMembers fills the activity's three own fields from
 * the first three bindings, then lets the BaseActivity binding fill the inherited ones. get
 * creates an activity with the no-argument constructor and injects it. attach has to run before
 * injectMembers or get, because the binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudshare.contacts.NativeContactsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupSpaceInviteActivity$$InjectAdapter extends Binding<GroupSpaceInviteActivity> {
    private Binding<NativeContactsHelper> nativeContactsHelper;
    private Binding<CloudSdkHelper> cloudSdkHelper;
    private Binding<CloudSDK> cloudSdkBinding;
    private Binding<BaseActivity> baseActivityBinding;

    public GroupSpaceInviteActivity$$InjectAdapter() {
        // The first key is the provided type and the second the members-injection key. false means
        // no singleton, so each get call builds a new activity.
        super("com.bridato.syncdrive.android.ui.gui.activities.GroupSpaceInviteActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.GroupSpaceInviteActivity", false, GroupSpaceInviteActivity.class);
    }

    public final void attach(Linker linker) {

        nativeContactsHelper = (Binding<NativeContactsHelper>) linker.requestBinding("com.minonia.cloudshare.contacts.NativeContactsHelper", GroupSpaceInviteActivity.class, getClass().getClassLoader());
        cloudSdkHelper = (Binding<CloudSdkHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", GroupSpaceInviteActivity.class, getClass().getClassLoader());
        cloudSdkBinding = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", GroupSpaceInviteActivity.class, getClass().getClassLoader());

        // The members/ prefix asks for the injector of BaseActivity's fields rather than for a
        // provider of it. The two trailing flags pass mustHaveInjections as false and library as
        // true.
        this.baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", GroupSpaceInviteActivity.class, getClass().getClassLoader(), false, true);
    }

    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.nativeContactsHelper);
        injectMembersBindings.add(this.cloudSdkHelper);

        injectMembersBindings.add(this.cloudSdkBinding);
        injectMembersBindings.add(this.baseActivityBinding);
    }

    public final void injectMembers(GroupSpaceInviteActivity activity) {
        activity.mNativeContactsHelper = this.nativeContactsHelper.get();
        activity.mCloudSdkHelper = this.cloudSdkHelper.get();

        activity.mCloudSDK = this.cloudSdkBinding.get();

        this.baseActivityBinding.injectMembers(activity);
    }

    public final GroupSpaceInviteActivity get() {
        GroupSpaceInviteActivity result = new GroupSpaceInviteActivity();
        injectMembers(result);
        return result;
    }
}
