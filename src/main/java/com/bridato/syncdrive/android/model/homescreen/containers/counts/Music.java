package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

/**
 * The number of music items that arrived in an interval.
 */
public class Music extends Count {

    public Music(int itemCount, TimeInterval timeInterval) {
        super(ContainerType.music, itemCount, timeInterval);
    }
}
