package com.bridato.syncdrive.android.ui.nab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.vallevel.service.DeviceService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the part of Android around the contacts SDK: its device service started and bound as the
 * SDK asks.
 */
public final class ContactsCloudUser {

    private ContactsCloudUser() {
    }

    /**
     * Starts the contacts SDK's device service (a start with the ".SyncCoreService" action) as
     * Android does, the first start also answering the SDK's bind; returns the running service.
     */
    public static ServiceController<DeviceService> startDeviceService(Application app, ServiceController<DeviceService> service,
            Intent start) {
        if (service == null) {
            service = Robolectric.buildService(DeviceService.class, start).create();
            Intent bind = new Intent(app.getPackageName() + ".SyncCoreService").setPackage(app.getPackageName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DeviceService.class),
                    service.get().onBind(new Intent(bind).putExtra("com.vallevel.service.name", "root")));
        }
        service.withIntent(start).startCommand(0, 1);
        return service;
    }
}
