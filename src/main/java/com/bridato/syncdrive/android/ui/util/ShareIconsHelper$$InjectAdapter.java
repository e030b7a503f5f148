/*
 * Dagger 1 binding for ShareIconsHelper; its constructor takes no arguments, so no attach or
 * getDependencies override is needed and get simply constructs it.
 */
package com.bridato.syncdrive.android.ui.util;

import dagger.internal.Binding;

public final class ShareIconsHelper$$InjectAdapter extends Binding {
    public ShareIconsHelper$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.util.ShareIconsHelper", "members/com.bridato.syncdrive.android.ui.util.ShareIconsHelper", true, ShareIconsHelper.class);
    }

    @Override
    public final Object get() {
        return new ShareIconsHelper();
    }
}
