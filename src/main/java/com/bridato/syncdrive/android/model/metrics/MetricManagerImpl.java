/*
 * Singleton metric manager that keeps the application context and log, and looks up the
 * connectivity and telephony system services once at construction, holding them in final fields.
 */
package com.bridato.syncdrive.android.model.metrics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MetricManagerImpl implements MetricManager {

    private static final String logTag = MetricManagerImpl.class.getSimpleName();

    private final Context context;
    private final Log log;

    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;

    @Inject
    public MetricManagerImpl(Context context, Log log) {
        super();
        this.context = context;
        this.log = log;

        // Both services are fetched through the injected context, so each lookup happens once per
        // singleton instance.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

}
