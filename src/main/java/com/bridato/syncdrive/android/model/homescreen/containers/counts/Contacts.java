package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;

/**
 * The number of contacts counted for an interval.
 */
public class Contacts extends Count {

    public Contacts(int itemCount) {
        super(ContainerType.contacts, itemCount, null);
    }
}
