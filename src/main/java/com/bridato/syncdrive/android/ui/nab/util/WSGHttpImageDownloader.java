/*
 * An image downloader for Picasso that adds an HTTP Basic Authorization header to every request
 * its OkHttp client sends. The credential comes from the phone number and token stored in the
 * "ch_prefs" preferences, is built once in the constructor and is reused for every request. Later
 * changes to the stored values only take effect in a new downloader instance.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.ui.R;
import com.squareup.okhttp.Interceptor;
import com.squareup.picasso.OkHttpDownloader;

import org.bouncycastle.util.encoders.Base64;

import java.io.IOException;

public class WSGHttpImageDownloader extends OkHttpDownloader {

    /**
     * Base64 text computed once at construction; the interceptor reads this field for every
     * request.
     */
    private final String authorizationCode;

    public WSGHttpImageDownloader(Context context) {
        super(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        // A missing phone number or token stays null, and string concatenation then turns it into
        // the text "null".
        String phoneNumber = sharedPreferences.getString("phoneNumber", null);
        String token = sharedPreferences.getString("nab_token", null); // $NON-NLS-1$
        authorizationCode = getAuthorizationCode(context, phoneNumber, token);
        // Added to the client's interceptor list, so every request made through this downloader
        // passes through it; header() replaces any Authorization value already set.
        getClient().interceptors().add(new Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Basic " + authorizationCode).build()); // $NON-NLS-1$
            }
        });
    }

    public String getAuthorizationCode(Context context, String nabPhoneNumber, String nabToken) {
        // Example: phone "5551234" and token "t" give "5551234:t", or "ICS_ID|5551234:t" when the
        // lite edition flag is on, before Base64 encoding.
        String username = nabPhoneNumber + ":" + nabToken; // $NON-NLS-1$
        // only add the org prefix for the lite edition
        boolean isLiteEdition = context.getResources().getBoolean(R.bool.is_lite_edition);
        if (isLiteEdition) {
            username = "ICS_ID|" + username; // $NON-NLS-1$
        }

        // getBytes uses the platform default charset; Base64 output is ASCII, so the String
        // conversion keeps it unchanged.
        byte[] credentials = Base64.encode(username.getBytes());
        return new String(credentials);
    }
}
