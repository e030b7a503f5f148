/*
 * Dagger binding that supplies an AudioManager through the module's provideAudioManager. The
 * Context it passes comes from the binding that attach requests, so the linker must attach before
 * get or getDependencies runs.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideAudioManagerProvidesAdapter extends ProvidesBinding<AudioManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideAudioManagerProvidesAdapter(AndroidSystemModule module) {
        // Non-singleton key, so each get defers to the module again; library mode exempts it from
        // unused-binding errors.
        super("android.media.AudioManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideAudioManager");
        this.module = module;
        setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidSystemModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public AudioManager get() {
        return module.provideAudioManager(context.get());
    }
}
