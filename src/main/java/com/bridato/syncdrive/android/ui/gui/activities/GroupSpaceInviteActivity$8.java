/*
 * Runs on the UI thread with either a retrieved groupspace item or a failure. With an item, it
 * clears the activity's refresh flags and failure state and invites any recipients already
 * selected into that item. Without an item, it shows a long toast made of string iG plus the error
 * message, if there is one.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.Toast;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

import java.util.List;

class GroupSpaceInviteActivity$8 implements Runnable
{
  final GroupSpaceInviteActivity activity;
  final IPDGroupspaceItem item;
  final Exception error;

  GroupSpaceInviteActivity$8(GroupSpaceInviteActivity activity, IPDGroupspaceItem item, Exception error)
  {
    this.activity = activity;
    this.item = item;
    this.error = error;
  }

  public void run()
  {
      activity.dismissProgress();

      Exception retrievalError = error;
    if (item != null)
    {
      List<Object> contactList = activity.detailsAdapter.getRecipients();
      activity.refreshFlags.clear();
      activity.inviteFailed = false;
      if ((contactList != null) && (!contactList.isEmpty()))
        activity.inviteMembers(item, contactList);
    }
    else
    {
      retrievalError= error;
      String msg = activity.getString(R.string.iG);
      if (retrievalError != null)
      {
          msg= msg + retrievalError.getMessage();
      }
      Toast.makeText(activity.getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
  }
}
