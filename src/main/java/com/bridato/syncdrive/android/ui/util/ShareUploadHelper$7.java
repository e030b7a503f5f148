/*
 * Groupspace listing callback used by listGroupspaces. A successful listing, even an empty one,
 * goes to onGroupspaceListLoaded, so unlike its parent this callback never lists again. It holds
 * the activity strongly and closes the list in every case.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.minonia.cloudsdk.api.IPaginatedList;

class ShareUploadHelper$7 extends ShareUploadHelper$SDKListenerListImpl {
    final ShareUploadHelper helper;
    final Activity activity;

    ShareUploadHelper$7(ShareUploadHelper helper, Activity activity, Activity activity2) {
        super(helper, activity);
        this.helper = helper;
        this.activity = activity2;
    }

    @Override
    public final void onListLoaded(int resultCode, IPaginatedList list) {
        try {
            if (resultCode == 0) {
                this.helper.onGroupspaceListLoaded(this.activity, list);
            }
        } finally {
            ((CloudSdkBase) this.helper.cloudSdkHelper).closeListItems(list);
        }
    }
}
