package com.vallevel.api.impl;

import android.content.Context;
import android.content.Intent;

import com.vallevel.api.ApiInstanceKey;
import com.vallevel.api.pushnotification.PushNotification;
import com.vallevel.api.sync.launcher.ServiceObserver;

/**
 * The SDK's contacts pushes: a change in the cloud address book starts a sync when auto sync is
 * on.
 */
public class PushNotificationImpl implements PushNotification, IApiInstance, ServiceObserver {

    @Override
    public void init(Context context, int mode) {
        SdkSession.context = context.getApplicationContext();
    }

    @Override
    public ApiInstanceKey getKey() {
        return ApiInstanceKey.PUSH_NOTIFICATION;
    }

    @Override
    public void onApiEvent(Intent event) {
        onPushReceived();
    }

    @Override
    public void onPushReceived() {
        SyncLauncherImpl launcher = SyncLauncherImpl.getCurrent();
        if (launcher != null) {
            launcher.onContactsChanged();
        }
    }
}
