package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;

/**
 * The number of messages counted for an interval.
 */
public class Messages extends Count {

    public Messages(int itemCount) {
        super(ContainerType.messages, itemCount, null);
    }
}
