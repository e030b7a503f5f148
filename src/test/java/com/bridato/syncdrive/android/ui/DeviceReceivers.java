package com.bridato.syncdrive.android.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.List;

/**
 * Test helper, for tests that name it in @Config(shadows): Android's package manager answers a
 * user's query for broadcast receivers with the installed receivers (Robolectric's answers none at
 * all), as Android's list of SMS apps asks it.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class DeviceReceivers extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected List<ResolveInfo> queryBroadcastReceiversAsUser(Intent intent, int flags, UserHandle user) {
        return queryBroadcastReceivers(intent, flags);
    }
}
