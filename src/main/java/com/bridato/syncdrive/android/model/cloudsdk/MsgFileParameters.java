package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerFile;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;

/**
 * The value object to pass to handler
 */
class MsgFileParameters {

    /**
     * The listener
     */
    private final SDKListenerFile listener;

    /**
     * The file
     */
    private final IPDFileItem file;

    /**
     * Constructor
     *
     * @param listener  the listener
     * @param file      the file
     */
    public MsgFileParameters(SDKListenerFile listener, IPDFileItem file) {
        // Both references are stored as given, so a null listener or file is accepted without a
        // check.
        this.listener = listener;
        this.file = file;
    }
}
