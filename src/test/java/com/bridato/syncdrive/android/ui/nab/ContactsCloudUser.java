package com.bridato.syncdrive.android.ui.nab;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.ContactsContract;

import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.minonia.syncdrive.android.nab.NabManager;
import com.vallevel.api.DeviceContactsProvider;
import com.vallevel.service.DeviceService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * A signed-in user of the stand-in server whose device holds contacts. Plays the part of Android
 * around the contacts SDK: the device's contacts provider, and the SDK's device service started
 * and bound as the SDK asks. The app's own sign-in hand-over (SyncDrive.onUserChanged) signs the
 * contacts backup in.
 */
public final class ContactsCloudUser {

    public static final String USER = "user@example.com";

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    public final String token;
    public final DeviceContactsProvider deviceContacts;
    private ServiceController<DeviceService> service;

    public ContactsCloudUser() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(USER, "secret");
        token = server.getStore().issueAccessToken(USER);
        app.getSharedPreferences("authentication", 0).edit().putString("accessToken", token)
                .putString("userId", USER).putString("userName", USER).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS);
        deviceContacts = Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public SyncDrive syncDrive() throws Exception {
        return (SyncDrive) field(app, "syncDrive");
    }

    /** The app's contacts backup entry point (SyncDrive's). */
    public NabManager nabManager() throws Exception {
        return (NabManager) field(syncDrive(), "mNabManager");
    }

    /** Backs the device's contacts up as the app's backup does, through the NAB sync manager. */
    public void backUp() throws Exception {
        sync(null);
    }

    /** Brings the cloud's contacts to the device as the app's contacts restore does. */
    public void restore() throws Exception {
        java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("sync-force-restore", true);
        sync(params);
    }

    private void sync(java.util.HashMap<String, Object> params) throws Exception {
        final boolean[] done = new boolean[1];
        nabManager().getSyncManager().synchronize(params, new NabResultHandler() {
            @Override
            public void onNabCallSuccess(NabActions action, Map<String, Object> result) {
                done[0] = true;
            }

            @Override
            public void onNabCallFail(NabException e) {
                done[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Hands the session to the contacts backup as the app does after sign-in. */
    public void signIn() throws Exception {
        final SyncDrive syncDrive = syncDrive();
        // sign-in comes after the app has its carrier configuration from the server
        final ApiConfigUpdater config = (ApiConfigUpdater) field(syncDrive, "mApiConfigUpdater");
        Thread signIn = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    config.getCarrierDetails();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                syncDrive.onUserChanged();
            }
        });
        signIn.start();
        while (signIn.isAlive()) {
            step();
        }
    }

    /** Lets the app's posted work and the SDK's services run until the condition holds. */
    public boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return true;
            }
            step();
        }
        return condition.call();
    }

    public void step() throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if ((app.getPackageName() + ".SyncCoreService").equals(intent.getAction())) {
                startDeviceService(intent);
            }
        }
        Thread.sleep(20);
    }

    private void startDeviceService(Intent start) {
        service = startDeviceService(app, service, start);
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

    public void stop() throws Exception {
        server.stop();
        if (service != null) {
            // the service's end stops the SDK in this process
            service.destroy();
            ShadowLooper.idleMainLooper();
        }
    }
}
