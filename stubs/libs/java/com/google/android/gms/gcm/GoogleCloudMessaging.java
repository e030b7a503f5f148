/*
 * Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms.gcm, not served
 * by any registry; Google's GCM service is not rebuilt). register hands out this install's
 * registration token for a sender: made once, kept in the app's preferences, the same on every
 * later call. Push messages reach the app as the usual
 * com.google.android.c2dm.intent.RECEIVE broadcast, which a test or the server stand-in sends.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final String PREFS = "gcm_stand_in";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || TextUtils.isEmpty(senderIds[0])) {
            throw new IOException("INVALID_SENDER");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(senderIds[0], null);
        if (token == null) {
            token = senderIds[0] + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(senderIds[0], token).apply();
        }
        return token;
    }
}
