package com.bridato.syncdrive.android.model.homescreen.containers;

import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

/**
 * The heading above the items of one time interval.
 */
public class Heading extends Base {

    private final TimeInterval period;

    public Heading(TimeInterval period) {
        super(ContainerType.interval);
        this.period = period;
    }

    public TimeInterval getPeriod() {
        return period;
    }
}
