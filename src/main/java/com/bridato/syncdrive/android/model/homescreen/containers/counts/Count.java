package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.containers.Base;
import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

/**
 * How many items of one kind arrived in a time interval (no interval for kinds counted as a
 * whole). Two counts are equal when kind, number and interval are.
 */
public abstract class Count extends Base {

    private final int itemCount;
    private final TimeInterval timeInterval;

    protected Count(ContainerType containerType, int itemCount, TimeInterval timeInterval) {
        super(containerType);
        this.itemCount = itemCount;
        this.timeInterval = timeInterval;
    }

    public int getItemCount() {
        return itemCount;
    }

    public TimeInterval getTimeInterval() {
        return timeInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Count)) {
            return false;
        }
        Count other = (Count) o;
        return other.getContainerType() == getContainerType() && other.itemCount == itemCount
                && other.timeInterval == timeInterval;
    }

    @Override
    public int hashCode() {
        return (getContainerType().hashCode() * 31 + itemCount) * 31 + (timeInterval == null ? 0 : timeInterval.hashCode());
    }

    @Override
    public String toString() {
        return getContainerType() + ":" + itemCount + (timeInterval == null ? "" : "/" + timeInterval);
    }
}
