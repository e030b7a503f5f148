package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

public class Count {
    public boolean getContainerType() {
        return false;
    }
    public boolean getItemCount() {
        return false;
    }
    public TimeInterval getTimeInterval() {
        return null;
    }
}
