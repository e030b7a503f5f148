/*
 * Supplies the Integer qualified as @Named api-level by calling the module's provideApiLevel. It
 * needs no other binding, so it has no attach step.
 */
package com.minonia.android.dagger.tools;

import dagger.internal.ProvidesBinding;

public final class AndroidSystemModule$$ModuleAdapter$ProvideApiLevelProvidesAdapter extends ProvidesBinding<Integer> {
    private final AndroidSystemModule module;

    public AndroidSystemModule$$ModuleAdapter$ProvideApiLevelProvidesAdapter(AndroidSystemModule module) {
        // Only injection points with the same qualifier resolve to this key; not a singleton.
        super("@javax.inject.Named(value=api-level)/java.lang.Integer", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideApiLevel");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public Integer get() {
        return module.provideApiLevel();
    }
}
