/*
 * Receives the result of a groupspace retrieval and moves its handling onto the UI thread. onEnd
 * casts the item to a groupspace item and posts a $8 runnable carrying it, while onError posts one
 * that carries the exception and no item. Start and progress events are ignored, and the activity
 * field must be set before any callback arrives.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;

class GroupSpaceInviteActivity$7 implements IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback
{
  GroupSpaceInviteActivity activity;

  public void onStart(String storageId, IPDKey key)
  {
  }

  public void onEnd(String storageId, IPDItem item)
  {
    IPDGroupspaceItem groupspaceItem = (IPDGroupspaceItem)item;
    activity.runOnUiThread(new GroupSpaceInviteActivity$8(activity, groupspaceItem, null));
  }

  public void onError(String storageId, IPDKey key, PDStorageManagerException exception)
  {
    activity.runOnUiThread(
            new GroupSpaceInviteActivity$8(activity, null, exception));
  }

  public void onProgress(String storageId, IPDKey key, IPDStorageProgressInfo progressInfo)
  {
  }
}
