/*
 * Runnable that CloudSdkBase.postGroupspaceChange posts with a 4000 ms delay to send a local
 * groupspace-changed broadcast.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;

// Broadcasts a groupspace change for a repository key and an optional item.
class CloudSdkBaseGroupspaceChangeTask
    implements Runnable
{

    final CloudSdkBase base;
    final IPDGroupspaceItem updatedItem;
    final IPDRepositoryKey rootKey;

    @Override
    public void run()
    {
        Intent pageSuccessIntent = new Intent("com.bridato.syncdrive.android.groupspace.ACTION_GS_CHANGED");
        // The action string doubles as the extra key for the repository key. The cast throws
        // ClassCastException at run time if the key object is not Serializable.
        pageSuccessIntent.putExtra("com.bridato.syncdrive.android.groupspace.ACTION_GS_CHANGED", (Serializable)rootKey);
        // Without an item, receivers get only the repository key.
        if(updatedItem != null)
        {
            pageSuccessIntent.putExtra("EXTRA_GS_ITEM", (Serializable)updatedItem);
        }
        // Context is read from base when the task runs.
        LocalBroadcastManager.getInstance(base.context).sendBroadcast(pageSuccessIntent);
    }

    CloudSdkBaseGroupspaceChangeTask(CloudSdkBase base, IPDRepositoryKey rootKey, IPDGroupspaceItem updatedItem)
    {
        this.base = base;
        this.rootKey = rootKey;
        this.updatedItem = updatedItem;
    }
}
