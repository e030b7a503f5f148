package com.minonia.android.messages.application;

/**
 * Common type for message senders.
 */
public interface MessageSender {
}
