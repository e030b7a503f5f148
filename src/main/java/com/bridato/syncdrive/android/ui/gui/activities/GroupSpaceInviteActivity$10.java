/*
 * Reports the outcome of a groupspace call to the held activity: success calls finishInvite(true)
 * and an error calls finishInvite(false). The activity field must be set before either callback
 * fires.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

class GroupSpaceInviteActivity$10
  implements SDKListenerGroupspace
{
  GroupSpaceInviteActivity activity;

  public final void onSuccess(IPDGroupspaceItem event)
  {
    activity.finishInvite(true);
  }

  public final void onError(PDStorageManagerException exception)
  {
    activity.finishInvite(false);
  }
}
