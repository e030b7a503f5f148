package com.bridato.syncdrive.android.model.featureset;

/**
 * Each flag reports whether that part of notification delivery is enabled.
 */
public interface Notifications {

    boolean isPushEnabled();

    boolean isSoundEnabled();

    boolean isVibrateEnabled();

    boolean isLightEnabled();
}
