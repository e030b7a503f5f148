/*
 * Bundles a pages listener with the paginated list it concerns into one immutable value, so both
 * travel together as a single message argument.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.IPaginatedList;

/**
 * Message parameter class for paginated list loading and pages loading notifications.
 *
 */
class MsgPagesParameters {
    private final SDKListenerList listener;
    private final IPaginatedList paginatedList;

    /**
     * Neither argument is checked, so a null listener or list is stored and later returned as is.
     */
    public MsgPagesParameters(SDKListenerList listener, IPaginatedList paginatedList) {
        this.listener = listener;
        this.paginatedList = paginatedList;
    }

    final SDKListenerList getListener() {
        return listener;
    }

    final IPaginatedList getPaginatedList() {
        return paginatedList;
    }

}
