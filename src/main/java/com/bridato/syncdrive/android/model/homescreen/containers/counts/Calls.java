package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;

/**
 * The number of calls counted for an interval.
 */
public class Calls extends Count {

    public Calls(int itemCount) {
        super(ContainerType.calls, itemCount, null);
    }
}
