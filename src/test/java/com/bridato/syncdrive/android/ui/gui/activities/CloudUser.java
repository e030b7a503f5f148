package com.bridato.syncdrive.android.ui.gui.activities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.server.StandInServer;

/**
 * The stand-in's user as other devices of the user reach the cloud: files put into the user's
 * cloud and calls posted through the server's own API.
 */
public final class CloudUser {

    public static final String USER = "user@example.com";

    private CloudUser() {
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

    /** Posts to the stand-in as the given user; gives the answer. */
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
}
