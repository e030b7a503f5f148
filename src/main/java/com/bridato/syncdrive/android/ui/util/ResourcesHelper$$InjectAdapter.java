/*
 * Dagger 1 binding that creates the singleton ResourcesHelper, whose constructor takes only the
 * Android Resources object. The resources binding is requested in attach and stays null until
 * then, so the linker must call attach before get.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ResourcesHelper$$InjectAdapter extends Binding {
    private Binding<Resources> resourcesBinding;

    public ResourcesHelper$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.util.ResourcesHelper", "members/com.bridato.syncdrive.android.ui.util.ResourcesHelper", true, ResourcesHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ResourcesHelper.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.resourcesBinding);
    }

    @Override
    public final Object get() {
        // The Resources passed in is whatever the graph binds under
        // "android.content.res.Resources"; this adapter does not choose it.
        return new ResourcesHelper(this.resourcesBinding.get());
    }
}
