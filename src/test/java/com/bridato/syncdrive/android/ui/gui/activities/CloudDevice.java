package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.model.util.AlarmReceiver;
import com.bridato.syncdrive.android.ui.AppHost;
import com.minonia.android.messages.stores.DeviceMessagesProvider;
import com.vallevel.api.DeviceContactsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Test helper: a device with a media store, contacts, SMS and call-log providers (Robolectric has
 * none) that the test fills as the camera, the phone and the messaging app would, and the stand-in
 * server on the port the app's configuration names, with the user that AppHost signs in.
 */
final class CloudDevice {

    final Application app = RuntimeEnvironment.getApplication();
    final StandInServer server;
    final DeviceContactsProvider contacts;

    CloudDevice() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        Robolectric.setupContentProvider(DeviceMessagesProvider.class, "sms");
        Robolectric.setupContentProvider(DeviceMessagesProvider.class, "call_log");
        Robolectric.setupContentProvider(NoMms.class, "mms");
        contacts = Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** A device without MMS. */
    public static class NoMms extends DeviceMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection != null ? projection : new String[] {"_id"});
        }
    }

    /** The camera leaves DCIM/NAME on the device, in its media store (image/... or video/...). */
    void takeMedia(String name, String mimeType, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.SIZE, content.length);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        app.getContentResolver().insert(mimeType.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The device leaves Wi-Fi for mobile data (with roaming, on a foreign network), as Android tells the app. */
    void onMobileData(boolean roaming) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                        NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(roaming);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The backup alarm the app has set, else null. */
    ShadowAlarmManager.ScheduledAlarm backupAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            Intent fires = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (fires != null && fires.getComponent() != null && AlarmReceiver.class.getName().equals(fires.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** A received SMS. */
    void receiveSms(String from, String body, long date) {
        ContentValues sms = new ContentValues();
        sms.put("address", from);
        sms.put("body", body);
        sms.put("date", date);
        sms.put("type", 1);
        app.getContentResolver().insert(Uri.parse("content://sms"), sms);
    }

    /** An outgoing call in the call log. */
    void call(String number, long date) {
        ContentValues call = new ContentValues();
        call.put("number", number);
        call.put("date", date);
        call.put("duration", 42L);
        call.put("type", 2);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
    }

    /** The values of one column of a device provider, joined by commas. */
    String rows(Uri uri, String column) {
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = app.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            while (cursor.moveToNext()) {
                values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return values.toString();
    }

    /** The user's cloud file of that name, else null (read under the store's lock). */
    Store.Node cloudFile(String name) {
        synchronized (server.getStore()) {
            for (Store.Node node : server.getStore().nodesOf(AppHost.USER).values()) {
                if (name.equals(node.getName())) {
                    return node;
                }
            }
        }
        return null;
    }

    /** Lets the app run until the condition holds, for about a minute at most; gives the condition. */
    static boolean waitFor(AppHost host, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !condition.call(); ) {
            host.settle();
        }
        return condition.call();
    }

    /** Sends content to the stand-in as the user, as another of the user's devices would. */
    void send(String method, String path, String type, byte[] content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(AppHost.USER) + "\"");
        c.setRequestProperty("Content-Type", type);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(content);
        }
        assertTrue(path, c.getResponseCode() < 300);
    }

    void stop() {
        server.stop();
    }
}
