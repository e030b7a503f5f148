/*
 * Changes one item's share state off the UI thread and reports the outcome. doInBackground calls
 * the share manager's share or unshare with the item's content token and turns a
 * ShareModelException into false. On success, onPostExecute updates and refreshes shareAdapter,
 * refreshes the list and shows an enabled or disabled toast. On failure it shows an error toast.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.util.Log;

 class CursorDataViewFragment$5 extends AsyncTask
{

    CursorDataViewFragment$5(CursorDataViewFragment fragment, Log log, boolean flag, ShareDescriptionItem sharedescriptionitem)
    {
        super(log);
        this$0 = fragment;
        isShare = flag;
        shareItem = sharedescriptionitem;
    }

    protected Object doInBackground(Object params[])
    {
        return performShareChange();
    }

    protected void onPostExecute(Object taskResult)
    {
        // The unboxing needs a non-null Boolean, and performShareChange returns one on every path
        // that returns.
        Boolean result = (Boolean)taskResult;
        // The toast text follows the change made (shareItem still holds the visibility it had before).
        boolean flag = isShare;
        if (result.booleanValue())
        {
            // If the adapter or the item is missing, the adapter update is skipped but refreshList
            // still runs.
            if (this$0.shareAdapter != null && shareItem != null)
            {
                this$0.shareAdapter.updateItem(shareItem);
                this$0.shareAdapter.refreshData();
            }
            this$0.refreshList();
            // A toast is shown only while the fragment has an activity. A detached fragment still
            // gets its data refreshed.
            if (this$0.getActivity() != null)
            {
                if (flag)
                {
                    this$0.mToastFactory.makeText(R.string.share_enabled_toast, Toast.LENGTH_LONG).show();
                    return;
                } else
                {
                    this$0.mToastFactory.makeText(R.string.share_disabled_toast, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else
        if (this$0.getActivity() != null)
        {
            this$0.mToastFactory.makeText(R.string.share_error_toast, Toast.LENGTH_LONG).show();
            return;
        }
    }

    private Boolean performShareChange()
    {
        Boolean result;
        try
        {
            // isShare picks the call, with true sharing and false unsharing the same content
            // token.
            result = isShare ? Boolean.valueOf(this$0.mShareManager.shareContent(shareItem.getContentToken()))
                    : Boolean.valueOf(this$0.mShareManager.unshareContent(shareItem.getContentToken()));
        }
        catch (ShareModelException sharemodelexception)
        {
            sharemodelexception.getMessage();
            result = Boolean.valueOf(false);
        }
        return result;
    }

    final CursorDataViewFragment this$0;
    final boolean isShare;
    final ShareDescriptionItem shareItem;
}
