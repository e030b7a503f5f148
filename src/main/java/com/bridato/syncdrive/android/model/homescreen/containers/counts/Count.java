package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;

public class Count {
    public boolean getContainerType() {
        return false;
    }
    public int getItemCount() {
        return 0;
    }
    public TimeInterval getTimeInterval() {
        return null;
    }
}
