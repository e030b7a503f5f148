package com.bridato.syncdrive.android.model.featureset;

/**
 * Each flag reports whether that kind of notification is enabled.
 */
public interface Notifications {

    boolean isMessageNotificationEnabled();

    boolean isContactNotificationEnabled();

    boolean isCallNotificationEnabled();

    boolean isBackupFinishedNotificationEnabled();
}
