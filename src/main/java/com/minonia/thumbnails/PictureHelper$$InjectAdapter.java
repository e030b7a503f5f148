/*
 * Dagger binding that builds PictureHelper as a singleton from its one Log dependency: attach
 * resolves the Log binding, getDependencies reports it for graph checks, and get constructs the
 * helper with it.
 */
package com.minonia.thumbnails;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PictureHelper$$InjectAdapter extends Binding<PictureHelper> {
    private Binding<Log> logBinding;

    @Override
    public final PictureHelper get() {
        // logBinding stays null until attach has run, so get must only be called after linking.
        return new PictureHelper(logBinding.get());
    }

    public PictureHelper$$InjectAdapter() {
        super("com.minonia.thumbnails.PictureHelper", "members/com.minonia.thumbnails.PictureHelper", true, PictureHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", PictureHelper.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> injectMembers, Set<Binding<?>> injectedPlugins) {
        injectMembers.add(logBinding);
    }
}
