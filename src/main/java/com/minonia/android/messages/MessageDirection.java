/*
 * Two-value enum marking a message as incoming (IN) or outgoing (OUT).
 */
package com.minonia.android.messages;

public enum MessageDirection {
    IN,
    OUT
}
