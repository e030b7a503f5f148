/*
 * Dagger binding that builds the singleton ThumbnailRetryHash from the Context and Log bindings it
 * resolves in attach and reports in getDependencies.
 */
package com.minonia.thumbnails;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ThumbnailRetryHash$$InjectAdapter extends Binding<ThumbnailRetryHash> {
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;

    @Override
    public final ThumbnailRetryHash get() {
        // Context comes before Log, matching the constructor; calling get before attach would
        // dereference null binding fields.
        return new ThumbnailRetryHash(contextBinding.get(), logBinding.get());
    }

    public ThumbnailRetryHash$$InjectAdapter() {
        super("com.minonia.thumbnails.ThumbnailRetryHash", "members/com.minonia.thumbnails.ThumbnailRetryHash", true, ThumbnailRetryHash.class);
    }

    @Override
    public final void attach(Linker linker) {
        // ThumbnailRetryHash is named as the class requiring each key, and this adapter's class
        // loader is used to locate the binding.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ThumbnailRetryHash.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ThumbnailRetryHash.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        getBindings.add(logBinding);
    }
}
