/*
 * Looks up a customer string, first from the "customer" key in the private "ch_prefs" shared
 * preferences and, only when that key is absent, from the "customer" property of the bundled
 * system.properties asset. The result is null when neither source has a value or the asset cannot
 * be read.
 */
package com.torsavio.android.sync.glue.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Utils {

    public static final String ID = "_id";
    private static final String TAG = "Utils";

    /**
     * Replaced with a freshly loaded set on every call that falls back to the asset.
     */
    private static Properties fSystemInfoProperties;

    public static String getCustomer(final Context context) {

        String customer = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).getString("customer", null);

        if (customer == null) {
            InputStream in = null;
            try {
                in = context.getResources().getAssets().open("system.properties");
                fSystemInfoProperties = new Properties();
                final Properties systemInfoProperties = fSystemInfoProperties;
                systemInfoProperties.load(in);
                customer = systemInfoProperties.getProperty("customer");
            } catch (IOException e) {
                Log.e(TAG, "getCustomer - IOException", e);
            } finally {
                // Closing in finally releases the asset stream whether loading succeeded or threw.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e(TAG, "getCustomer - finally IOException", e);
                    }
                }
            }
        }

        return customer;
    }
}
