package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

/**
 * The number of videos items that arrived in an interval.
 */
public class Videos extends Count {

    public Videos(int itemCount, TimeInterval timeInterval) {
        super(ContainerType.videos, itemCount, timeInterval);
    }
}
