/*
 * Supplies AndroidSystemModule's UriMatcher binding. Because provideUriMatcher takes no argument,
 * there is nothing to attach and no dependency to report, and each get returns a new matcher.
 */
package com.minonia.android.dagger.tools;

import android.content.UriMatcher;

import dagger.internal.ProvidesBinding;

public final class AndroidSystemModule$$ModuleAdapter$ProvideUriMatcherProvidesAdapter extends ProvidesBinding<UriMatcher> {
    private final AndroidSystemModule module;

    public AndroidSystemModule$$ModuleAdapter$ProvideUriMatcherProvidesAdapter(AndroidSystemModule module) {
        super("android.content.UriMatcher", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideUriMatcher");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public UriMatcher get() {
        return module.provideUriMatcher();
    }
}
