/*
 * Dagger binding that builds MusicManagerImpl with its no-argument constructor; it requests no
 * dependencies, injects no fields and passes true as the singleton flag.
 */
package com.bridato.syncdrive.android.ui.music;

import dagger.internal.Binding;

public final class MusicManagerImpl$$InjectAdapter extends Binding<MusicManagerImpl> {
    public MusicManagerImpl$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.music.MusicManagerImpl", "members/com.bridato.syncdrive.android.ui.music.MusicManagerImpl", true, MusicManagerImpl.class);
    }

    @Override
    public final MusicManagerImpl get() {
        return new MusicManagerImpl();
    }
}
