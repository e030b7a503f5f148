/*
 * Immutable MessageState holding both ids as given; either may be null, and backup creates states
 * with a null server id for messages that fail validation.
 */
package com.minonia.android.messages;

public class MessageStateImpl implements MessageState {

    private final String messageId;

    private final String serverId;

    public MessageStateImpl(String messageId, String serverId) {
        this.messageId = messageId;
        this.serverId = serverId;
    }

    @Override
    public final String getMessageId() {
        return messageId;
    }

    @Override
    public final String getServerId() {
        return serverId;
    }
}
