/*
 * Dagger binding that injects the single PreferencesEndPoint field of BaseMusicViewPager and then
 * delegates to AbstractLauncherActivity's members binding. attach must link both bindings before
 * injectMembers is called.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseMusicViewPager$$InjectAdapter extends Binding<BaseMusicViewPager> {
    private Binding<PreferencesEndPoint> preferencesEndPointBinding;
    private Binding<AbstractLauncherActivity> supertypeBinding;

    public BaseMusicViewPager$$InjectAdapter() {
        // With a null provide key this binding only injects existing instances and never
        // constructs the abstract activity.
        super(null, "members/com.bridato.syncdrive.android.ui.gui.activities.BaseMusicViewPager", false,
                BaseMusicViewPager.class);
    }

    @Override
    public final void attach(Linker linker) {
        preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint",
                BaseMusicViewPager.class, getClass().getClassLoader());
        supertypeBinding =
                (Binding<AbstractLauncherActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity",
                        BaseMusicViewPager.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are member-injection dependencies, and getBindings stays empty because no
        // constructor is involved.
        injectMembersBindings.add(preferencesEndPointBinding);
        injectMembersBindings.add(supertypeBinding);
    }

    @Override
    public final void injectMembers(BaseMusicViewPager object) {
        object.mPreferencesEndPoint = preferencesEndPointBinding.get();
        // The own field is set first, then the supertype fills the fields declared higher in the
        // hierarchy.
        supertypeBinding.injectMembers(object);
    }
}
