/*
 * Fetches a share token for a content token off the UI thread while the fragment's progress dialog
 * is shown. onPreExecute shows the dialog, doInBackground asks the share manager for the token,
 * and onPostExecute hands the result to handleShareToken. Subclasses override handleShareToken to
 * add their own step after the base step.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.util.Log;

 class CursorDataViewFragment$GetSharedToken extends AsyncTask
{

    public CursorDataViewFragment$GetSharedToken(CursorDataViewFragment fragment, Log log, String contentToken, ShareResourceDescriptionItem shareresourcedescriptionitem, String type)
    {
        super(log);
        this$0 = fragment;
        this.contentToken = contentToken;
        resourceItem = shareresourcedescriptionitem;
        resourceType = type;
    }

    protected Object doInBackground(Object params[])
    {
        return fetchShareToken();
    }

    protected void onPostExecute(Object result)
    {
        handleShareToken((String)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is shown here but is not dismissed in this class. ViewNabResultHandler
        // dismisses the same progressDialog on success.
        this$0.mDialogFactory.showOnUiThread(this$0.getActivity(), this$0.progressDialog);
    }

    private String fetchShareToken()
    {
        String shareToken = null;
        try
        {
            // The first attempt passes false, and whatever it returns, including null, is the
            // result.
            shareToken = this$0.mShareManager.getShareToken(contentToken, false);
        }
        catch (ShareModelException sharemodelexception)
        {
            // On an unauthorized response, retry once with the flag set
            if (sharemodelexception.getCode().equals("401"))
            {
                // For example, an exception with code "401" leads to a second call with true. Any
                // other code leaves the token null.
                try
                {
                    shareToken = this$0.mShareManager.getShareToken(contentToken, true);
                }
                catch (ShareModelException retryException)
                {
                }
            }
        }
        // Null means no token was obtained, whether the manager returned null or the calls threw.
        return shareToken;
    }

    /**
     * Subclasses call this from onPostExecute, and the base onPostExecute always runs first. A
     * null token or the contact_group_download type skips onShareToken.
     */
    protected void handleShareToken(String shareToken)
    {
        super.onPostExecute(shareToken);
        if (shareToken != null && !resourceType.equals("contact_group_download"))
        {
            this$0.onShareToken(resourceType, contentToken, resourceItem, shareToken);
        }
    }

    /**
     * contentToken is package-visible so that subclasses can pass it on, as the contacts variant
     * does.
     */
    String contentToken;
    ShareResourceDescriptionItem resourceItem;
    String resourceType;
    final CursorDataViewFragment this$0;
}
