package com.bridato.syncdrive.android.ui.nab.util;

import android.content.DialogInterface;

/**
 * Confirm listener of the notice that this handset was removed: the app is reset.
 */
class DevicemangementActivity$3 implements DialogInterface.OnClickListener {

    final DevicemangementActivity activity;

    DevicemangementActivity$3(DevicemangementActivity devicemangementactivity) {
        activity = devicemangementactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetApp();
    }
}
