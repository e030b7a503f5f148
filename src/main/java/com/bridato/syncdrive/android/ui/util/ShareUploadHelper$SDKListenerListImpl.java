/*
 * Groupspace listing callback for beginShare and addToRepository. An empty listing triggers one
 * more listing through listGroupspaces, and a filled one goes to onGroupspaceListLoaded. The list
 * is closed in every case.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;

import java.lang.ref.WeakReference;

class ShareUploadHelper$SDKListenerListImpl implements SDKListenerList {
    /**
     * The activity is held weakly, so a pending SDK call does not keep it alive; get() may then
     * return null.
     */
    private WeakReference<Activity> activityRef;
    final ShareUploadHelper helper;

    public ShareUploadHelper$SDKListenerListImpl(ShareUploadHelper helper, Activity activity) {
        this.helper = helper;
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public final void onPageRequested(int startIndex, int numberOfEntries) {
    }

    @Override
    public final void onPageLoaded(int requestId, int startIndex, int requestNumberOfEntries, IPage page) {
    }

    @Override
    public void onListLoaded(int resultCode, IPaginatedList list) {
        try {
            // A nonzero result code does nothing, so no picker appears and any pending repository
            // add stays pending.
            if (resultCode == 0) {
                if (list == null || list.getCurrentPage() == null || list.getCurrentPage().getItems() == null || list.getCurrentPage().getItems().getCount() == 0) {
                    this.helper.listGroupspaces(this.activityRef.get());
                } else {
                    this.helper.onGroupspaceListLoaded(this.activityRef.get(), list);
                }
            }
        } finally {
            ((CloudSdkBase) this.helper.cloudSdkHelper).closeListItems(list);
        }
    }
}
