package com.vallevel.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The device service's root binder: lists the API launcher classes of its service factory.
 */
class DeviceService$RootStub extends IDeviceService.Stub {

    final DeviceService service;

    DeviceService$RootStub(DeviceService service) {
        this.service = service;
    }

    @Override
    public List<String> getApiLauncherClasses() {
        return service.serviceFactory != null ? service.serviceFactory.getApiLauncherClasses() : new ArrayList<String>();
    }
}
