package com.minonia.mockable.android.os;

import android.os.Message;

import javax.inject.Inject;

/**
 * android.os.Message's static factory behind an injectable class, so code that sends messages can be
 * given another in tests.
 */
public class MessageUtils {

    @Inject
    public MessageUtils() {
    }

    public static Message obtain() {
        return Message.obtain();
    }
}
