package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

/**
 * The number of documents items that arrived in an interval.
 */
public class Documents extends Count {

    public Documents(int itemCount, TimeInterval timeInterval) {
        super(ContainerType.documents, itemCount, timeInterval);
    }
}
