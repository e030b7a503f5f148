package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A restore notification is due once, on the first start of a new install (an upgrade marks the
 * check as made): it is shown when the cloud holds folders a restore can start from, and opens the
 * restore screen.
 */
public class RestoreNotificationTaskFactoryImpl extends RestoreNotificationTaskFactory {

    static final int RESTORE_NOTIFICATION_ID = 20750;

    private final PreferencesEndPoint preferences;
    private final RestoreUtils restoreUtils;
    private final Provider<NotificationCreator> notificationCreator;

    @Inject
    public RestoreNotificationTaskFactoryImpl(PreferencesEndPoint preferences, RestoreUtils restoreUtils,
            Provider<NotificationCreator> notificationCreator) {
        this.preferences = preferences;
        this.restoreUtils = restoreUtils;
        this.notificationCreator = notificationCreator;
    }

    @Override
    protected void check() {
        preferences.putBoolean("restore_notif_chk_attempted", true);
        if (!restoreUtils.getMobileFolders().isEmpty()) {
            notificationCreator.get().showNotification(RESTORE_NOTIFICATION_ID);
        }
    }
}
