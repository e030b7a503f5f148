/*
 * Dagger 1 binding that constructs the singleton ShareStringsHelper from an Android Context and a
 * CsDtoBuilder. attach looks up both bindings by key, getDependencies hands them to the graph, and
 * get resolves them and calls the constructor. get reads fields that only attach sets, so attach
 * must come first.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;

import com.minonia.cloudshare.api.dto.CsDtoBuilder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareStringsHelper$$InjectAdapter extends Binding {
    private Binding<Context> contextBinding;
    private Binding<CsDtoBuilder> dtoBuilderBinding;

    public ShareStringsHelper$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.util.ShareStringsHelper", "members/com.bridato.syncdrive.android.ui.util.ShareStringsHelper", true, ShareStringsHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ShareStringsHelper.class, getClass().getClassLoader());
        // The key is the fully qualified class name with no qualifier, so any unqualified
        // CsDtoBuilder binding in the graph satisfies it.
        this.dtoBuilderBinding = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", ShareStringsHelper.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.contextBinding);
        getBindings.add(this.dtoBuilderBinding);
    }

    @Override
    public final Object get() {
        return new ShareStringsHelper(this.contextBinding.get(), this.dtoBuilderBinding.get());
    }
}
