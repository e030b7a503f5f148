/*
 * Stand-in for the Cast companion library's VideoCastManager
 * (com.google.android.libraries.cast.companionlibrary.cast, not served by any registry; Google
 * Cast devices are not rebuilt): the one manager of the process, set up by initialize with the
 * receiver application, its namespace, volume step and features.
 */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

public class VideoCastManager {

    private static VideoCastManager instance;

    private final Context context;
    private final String applicationId;
    private final Class<?> targetActivity;
    private final String dataNamespace;
    private double volumeStep = 0.05;
    private int capabilities;

    private VideoCastManager(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        this.context = context;
        this.applicationId = applicationId;
        this.targetActivity = targetActivity;
        this.dataNamespace = dataNamespace;
    }

    public static synchronized VideoCastManager initialize(Context context, String applicationId,
            Class<?> targetActivity, String dataNamespace) {
        if (instance == null) {
            instance = new VideoCastManager(context.getApplicationContext(), applicationId, targetActivity, dataNamespace);
        }
        return instance;
    }

    public static synchronized VideoCastManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("No VideoCastManager instance was found, did you forget to initialize it?");
        }
        return instance;
    }

    public VideoCastManager setVolumeStep(double volumeStep) {
        this.volumeStep = volumeStep;
        return this;
    }

    public VideoCastManager enableFeatures(int capabilities) {
        this.capabilities = capabilities;
        return this;
    }
}
