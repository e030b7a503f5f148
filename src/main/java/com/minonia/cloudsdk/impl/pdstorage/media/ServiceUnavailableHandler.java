package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.impl.api.MaintenanceMode;

/** Told when the service answered 503: it switches maintenance mode on. */
public class ServiceUnavailableHandler {
    private final MaintenanceMode maintenanceMode;

    public ServiceUnavailableHandler(MaintenanceMode maintenanceMode) {
        this.maintenanceMode = maintenanceMode;
    }

    public void onServiceUnavailable() {
        if (maintenanceMode != null) {
            maintenanceMode.setEnabled(true);
        }
    }
}
