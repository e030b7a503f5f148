package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

/**
 * The number of images items that arrived in an interval.
 */
public class Images extends Count {

    public Images(int itemCount, TimeInterval timeInterval) {
        super(ContainerType.images, itemCount, timeInterval);
    }
}
