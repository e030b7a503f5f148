package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bridato.syncdrive.android.ui.nab.ContactsCloudUser;
import com.vallevel.service.DeviceService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * The stand-in server with one signed-in user: the app and its cloud SDK hold the user's session
 * as a sign-in leaves it, the settings point the DV, ATP, configuration (SNC) and contacts (WSG)
 * calls at this server, and files are put into the user's cloud through the server's DV API.
 * Android's part for the contacts SDK can be played too: the sign-in hands the session to the
 * contacts backup, whose SDK starts its device service and waits for it to run.
 */
public final class CloudUser {

    public static final String USER = "user@example.com";

    public final StandInServer server;
    final String token;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Thread deviceServiceHost = new Thread(this::hostDeviceService);
    private volatile boolean stopped;
    private ServiceController<DeviceService> deviceService;

    public CloudUser() throws Exception {
        server = new StandInServer(0).start();
        server.getStore().passwords.put(USER, "secret");
        token = server.getStore().issueAccessToken(USER);
        app.getSharedPreferences("authentication", 0).edit().putString("accessToken", token)
                .putString("userId", USER).putString("userName", USER).commit();
        long now = System.currentTimeMillis();
        app.getSharedPreferences("cloudsdk", 0).edit().putString("atp_access_token", token)
                .putString("atp_refresh_token", server.getStore().issueRefreshToken(USER)).putString("atp_dv_user_uid", USER)
                .putString("atp_username", USER).putLong("atp_issue_time", now).putLong("atp_expiration_time", now + 3600000).commit();
        // Lists ask the cloud itself rather than the vault mirror (whose sync is job 52's).
        String dv = server.getBaseUrl() + "dv/";
        app.getSharedPreferences("api_config", 0).edit().putString("vaultCacheEnabled", "false")
                .putString("baseUrl", dv).putString("dvUrl", dv).putString("dvServerUrl", dv).putString("serverUrl", dv)
                .putString("thumbnailServerUrl", dv).putString("thumbnailBaseUrl", dv)
                .putString("atpUrl", server.getBaseUrl() + "atp/").putString("globalAtpUrl", server.getBaseUrl() + "atp/")
                .putString("sncConfigUrl", server.getBaseUrl() + "snc/").putString("nabServerUrl", server.getBaseUrl() + "wsg/").commit();
    }

    /**
     * Runs the contacts SDK's device service as the SDK starts it, so a sign-in's hand-over to the
     * contacts backup doesn't wait 30 s for it. (GroupspaceScreensTest's later tests stall at their
     * sign-in when the SDK really starts, so this is not yet every cloud user's.)
     */
    public CloudUser runningTheDeviceService() {
        deviceServiceHost.setDaemon(true);
        deviceServiceHost.start();
        return this;
    }

    /**
     * Takes the SDK's starts of its device service (".SyncCoreService") out of the app's started
     * services as they come, whatever the test does with the others, and runs each on the main
     * thread, where the test's looper idles run it.
     */
    @SuppressWarnings("unchecked")
    private void hostDeviceService() {
        try {
            java.lang.reflect.Field field = ShadowInstrumentation.class.getDeclaredField("startedServices");
            field.setAccessible(true);
            List<Intent.FilterComparison> started = (List<Intent.FilterComparison>) field.get(
                    Shadow.extract(ShadowInstrumentation.getInstrumentation()));
            Handler main = new Handler(Looper.getMainLooper());
            while (!stopped) {
                List<Intent> starts = new ArrayList<>();
                synchronized (started) {
                    for (Iterator<Intent.FilterComparison> i = started.iterator(); i.hasNext(); ) {
                        Intent intent = i.next().getIntent();
                        if ((app.getPackageName() + ".SyncCoreService").equals(intent.getAction())) {
                            starts.add(intent);
                            i.remove();
                        }
                    }
                }
                for (Intent start : starts) {
                    main.post(() -> startDeviceService(start));
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a start of the contacts SDK's device service (on the main thread). */
    void startDeviceService(Intent start) {
        if (!stopped) {
            deviceService = ContactsCloudUser.startDeviceService(app, deviceService, start);
        }
    }

    /**
     * As a sign-in at an earlier start leaves the app: the user counts as authenticated (no first
     * sign-in steps run again), the configuration holds the session's token and its versions, and
     * the playlists service is this server.
     */
    public CloudUser signedInBefore() {
        app.getSharedPreferences("authentication", 0).edit().putBoolean("authenticated", true).commit();
        app.getSharedPreferences("cloudsdk", 0).edit().putInt("global_config_version", 1).putInt("opco_config_version", 1).commit();
        app.getSharedPreferences("api_config", 0).edit().putString("authToken", token)
                .putString("playlistsServerUrl", server.getBaseUrl() + "playlists/").commit();
        return this;
    }

    /** Puts a file with the given content type into the user's SyncDrive repository. */
    void upload(String path, String contentType, byte[] content) throws Exception {
        upload(server, path, contentType, content);
    }

    /** Puts a file with the given content type into the SyncDrive repository of the server's user. */
    public static void upload(StandInServer server, String path, String contentType, byte[] content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "dv/user/" + USER
                + "/repository/SyncDrive/file/content?path=" + path).openConnection();
        c.setRequestMethod("PUT");
        c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(USER) + "\" authVersion=\"1.0\"");
        c.setRequestProperty("Content-Type", contentType);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(content);
        }
        if (c.getResponseCode() != 201) {
            throw new IllegalStateException("upload " + path + ": " + c.getResponseCode());
        }
    }

    /** Posts to the stand-in as the user; gives the answer. */
    public String post(String user, String path, String body) throws Exception {
        return post(server, user, path, body);
    }

    public static String post(StandInServer server, String user, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(user) + "\" authVersion=\"1.0\"");
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return out.toString("UTF-8");
    }

    public void stop() {
        stopped = true;
        deviceServiceHost.interrupt();
        server.stop();
        if (deviceService != null) {
            // the service's end stops the SDK in this process
            deviceService.destroy();
            ShadowLooper.idleMainLooper();
        }
    }
}
