package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.IPDItem;

/**
 * The value object to pass messages to handler
 */
class MsgItemParameters {

    /**
     * The listener
     */
    private final SDKListenerList listener;

    /**
     * The item
     */
    private final IPDItem item;

    /**
     * MessageHandler passes this to onPageRequested for code 21.
     */
    private final int position;

    /**
     * Constructor
     *
     * @param listener  the listener
     * @param item      the item
     * @param position  the position
     */
    public MsgItemParameters(SDKListenerList listener, IPDItem item, int position) {
        // The values are stored without validation, so a negative position is kept as is.
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    /**
     * Returns the listener
     *
     * @return the listener
     */
    final SDKListenerList getListener() {
        return listener;
    }

    final int getPosition() {
        return position;
    }
}
