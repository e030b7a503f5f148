/*
 * Builds MessageTypeParameters for the Dagger graph through its injected constructor. The linker
 * first calls attach, which looks up one binding per constructor argument by key. get may only run
 * after that, since it reads each binding's current value and passes all four to the constructor
 * in parameter order. getDependencies reports the same four bindings so the graph can check and
 * link them, and both Provider<Integer> fields are requested under one identical key.
 */
package com.minonia.android.messages;

import com.minonia.android.messages.stores.ClientMessageStore;
import com.minonia.android.messages.stores.MessageStateStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MessageTypeParameters$$InjectAdapter extends Binding<MessageTypeParameters> {
    private Binding<ClientMessageStore> clientMessageStoreBinding;
    private Binding<MessageStateStore> messageStateStoreBinding;
    private Binding<Provider<Integer>> messageTypeProviderBinding;
    private Binding<Provider<Integer>> messageStatusProviderBinding;

    public MessageTypeParameters$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so every get call builds a new
        // MessageTypeParameters.
        super("com.minonia.android.messages.MessageTypeParameters", "members/com.minonia.android.messages.MessageTypeParameters", false, MessageTypeParameters.class);
    }

    @Override
    public final void attach(Linker linker)
    {
        // Each lookup names MessageTypeParameters as the requiring class and uses this adapter's
        // class loader.
        clientMessageStoreBinding = (Binding<ClientMessageStore>) linker.requestBinding("com.minonia.android.messages.stores.ClientMessageStore", MessageTypeParameters.class, getClass().getClassLoader());
        messageStateStoreBinding = (Binding<MessageStateStore>) linker.requestBinding("com.minonia.android.messages.stores.MessageStateStore", MessageTypeParameters.class, getClass().getClassLoader());
        messageTypeProviderBinding = (Binding<Provider<Integer>>) linker.requestBinding("javax.inject.Provider<java.lang.Integer>", MessageTypeParameters.class, getClass().getClassLoader());
        messageStatusProviderBinding = (Binding<Provider<Integer>>) linker.requestBinding("javax.inject.Provider<java.lang.Integer>", MessageTypeParameters.class, getClass().getClassLoader());
    }

    @Override
    public final MessageTypeParameters get()
    {
        // Argument order must match the constructor: the two stores first, then the type provider,
        // then the status provider.
        return new MessageTypeParameters(clientMessageStoreBinding.get(), messageStateStoreBinding.get(), messageTypeProviderBinding.get(), messageStatusProviderBinding.get());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings,
                                      Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(clientMessageStoreBinding);
        getBindings.add(messageStateStoreBinding);
        getBindings.add(messageTypeProviderBinding);
        getBindings.add(messageStatusProviderBinding);
    }

}
