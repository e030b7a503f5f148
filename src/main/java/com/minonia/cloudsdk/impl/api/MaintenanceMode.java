package com.minonia.cloudsdk.impl.api;

/** Whether the service said it is down for maintenance (HTTP 503 with a maintenance answer). */
public class MaintenanceMode {
    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
