/*
 * Moves the app's data back to the configured default storage location when a broadcast reports
 * that non-default storage is mounted read-only.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.storage.DataStorage;
import com.minonia.storage.HandsetStorageDetectionReason;
import com.minonia.storage.Storage;

import javax.inject.Inject;

public class SdCardMountedReadOnlyReceiver extends InjectedBroadcastReceiver {

    @Inject
    DataStorage mDataStorage;

    @Inject
    Storage mStorage;

    @Inject
    ApiConfigManager mApiConfigManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A missing extra counts as false, so only broadcasts that say read-only act; the storage
        // state is queried only when the data is not already on default storage.
        if(intent.getBooleanExtra("read-only", false) && !mDataStorage.isUsingDefaultStorage()) {
            if ("mounted_ro"
                    .equals(mStorage.getStorageState("SdCardMountedReadOnlyReceiver",
                            HandsetStorageDetectionReason.READ_WRITE_ACCESS))) {
                mDataStorage.switchStorage("SdCardMountedReadOnlyReceiver", mApiConfigManager
                        .getDefaultStorageLocation());
            }
        }
    }
}
