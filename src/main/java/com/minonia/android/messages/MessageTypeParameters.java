/*
 * Holds the two message stores and two integer providers that the injector passes in, and hands
 * them back unchanged through final getters. Nothing is computed or checked, so callers get the
 * same objects the constructor received. The providers are returned as providers, so each caller
 * decides when to read a value.
 */
package com.minonia.android.messages;

import com.minonia.android.messages.stores.ClientMessageStore;
import com.minonia.android.messages.stores.MessageStateStore;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageTypeParameters {

    private final ClientMessageStore clientMessageStore;
    private final MessageStateStore messageStateStore;
    /**
     * Returned as is by getMessageTypeProvider; this class never calls get on either provider.
     */
    private final Provider<Integer> messageTypeProvider;
    private final Provider<Integer> messageStatusProvider;

    /**
     * Built by the injector; no argument is checked for null.
     */
    @Inject
    public MessageTypeParameters(ClientMessageStore clientMessageStore,
                                 MessageStateStore messageStateStore,
                                 Provider<Integer> messageTypeProvider,
                                 Provider<Integer> messageStatusProvider)
    {
        this.clientMessageStore = clientMessageStore;
        this.messageStateStore = messageStateStore;
        this.messageTypeProvider = messageTypeProvider;
        this.messageStatusProvider = messageStatusProvider;
    }

    public final ClientMessageStore getClientMessageStore()
    {
        return clientMessageStore;
    }

    public final MessageStateStore getMessageStateStore()
    {
        return messageStateStore;
    }

    public final Provider<Integer> getMessageTypeProvider()
    {
        return messageTypeProvider;
    }

    public final Provider<Integer> getMessageStatusProvider()
    {
        return messageStatusProvider;
    }
}
