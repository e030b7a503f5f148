/*
 * Injects the IntentActivityManager field of ToolsActivity through Dagger's Binding API, then
 * passes the object to the members binding of BaseActivity for the inherited fields. attach must
 * run first so that both bindings are set. getDependencies lists them as members bindings and adds
 * nothing to getBindings, since no constructor argument is injected.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injecting adapter for ToolsActivity
 */
public final class ToolsActivity$$InjectAdapter extends Binding<ToolsActivity> {

    private Binding<IntentActivityManager> intentActivityManagerBinding;

    private Binding<BaseActivity> baseActivityBinding;

    @Override
    public final ToolsActivity get() {
        ToolsActivity result = new ToolsActivity();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(ToolsActivity object) {
        injectFields(object);
    }

    public ToolsActivity$$InjectAdapter() {
        // Provide key and members/ key for ToolsActivity; false means get() returns a new activity
        // on each call.
        super("com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity", "members/com.bridato.syncdrive.android" +
                ".ui.gui.activities.ToolsActivity", false, ToolsActivity.class);
    }

    @Override
    public final void attach(Linker linker) {

        intentActivityManagerBinding = (Binding<IntentActivityManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", ToolsActivity.class,
                getClass().getClassLoader());
        // The members/ key names the field injector of BaseActivity, not an instance of it.
        baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity",
                ToolsActivity.class, getClass().getClassLoader(), false,
                true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {


        injectMembersBindings.add(intentActivityManagerBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    private void injectFields(ToolsActivity object) {
        object.mIntentActivityManager = intentActivityManagerBinding.get();


        // Runs after this class's own field is set, so the superclass injection comes second.
        baseActivityBinding.injectMembers(object);
    }
}
