/*
 * Message kinds; toString returns the lower-case name used to match message type strings, ignoring
 * case.
 */
package com.minonia.android.messages;

public enum MessageType {
    CALL("call"), MMS("mms"), SMS("sms");

    private final String mType;

    MessageType(String type) {
        mType = type;
    }

    @Override
    public final String toString() {
        return mType;
    }

}
