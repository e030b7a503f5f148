/*
 * Dagger binding for MusicIntentReceiver. attach resolves bindings for Log, ToastFactory and the
 * member injection of its superclass InjectedBroadcastReceiver, and getDependencies reports all
 * three as member-injection dependencies because the receiver is built with a no-argument
 * constructor. get creates a receiver and runs injectMembers, which fills mLog and mToastFactory
 * and then passes the same object to the superclass binding. attach must run before get or
 * injectMembers, because both read the bindings it sets.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MusicIntentReceiver$$InjectAdapter extends Binding<MusicIntentReceiver> {
    private Binding<Log> logBinding;
    private Binding<ToastFactory> toastFactoryBinding;
    private Binding<InjectedBroadcastReceiver> broadcastReceiverBinding;

    public MusicIntentReceiver$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.musicplayer.MusicIntentReceiver", "members/com.bridato.syncdrive.android.ui.musicplayer.MusicIntentReceiver", false, MusicIntentReceiver.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void attach(Linker linker) {
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MusicIntentReceiver.class, getClass().getClassLoader());
        this.toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", MusicIntentReceiver.class, getClass().getClassLoader());
        // Requested by its members key, so only the superclass's field injection is reused, not a
        // way to construct it.
        this.broadcastReceiverBinding = (Binding<InjectedBroadcastReceiver>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver", MusicIntentReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        set2.add(this.logBinding);
        set2.add(this.toastFactoryBinding);
        set2.add(this.broadcastReceiverBinding);
    }

    @Override
    public final MusicIntentReceiver get() {
        MusicIntentReceiver result = new MusicIntentReceiver();
        injectMembers(result);
        return result;
    }

    @Override
    public final void injectMembers(MusicIntentReceiver object) {
        object.mLog = this.logBinding.get();
        object.mToastFactory = this.toastFactoryBinding.get();
        // Superclass fields are injected after this class's own two fields.
        this.broadcastReceiverBinding.injectMembers(object);
    }
}
