/*
 * Receives the outcome of NAB calls made for the fragment. On failure it clears the fragment's
 * four shared contact and group collections, creates an error displayer for the activity and posts
 * the error to the UI thread. On success it dismisses the progress dialog, ends any action mode,
 * then routes by action. A shared contact or group lookup goes to the fragment according to its
 * type, and a shared-contacts download signals that the restore finished and clears the same
 * collections.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;

import java.util.Map;

public class CursorDataViewFragment$ViewNabResultHandler
    implements NabResultHandler
{

    public CursorDataViewFragment$ViewNabResultHandler(CursorDataViewFragment fragment)
    {
        super();
        this$0 = fragment;
    }

    public void onNabCallFail(NabException nabexception)
    {
        // The collections are cleared before the error displayer is created, and getActivity must
        // return an activity here because runOnUiThread is called on it.
        clearCaches();
        errorDisplayer = this$0.mErrorDisplayFactory.newErrorDisplayer(this$0.getActivity());
        this$0.getActivity().runOnUiThread(new CursorDataViewFragment$ViewNabResultHandler$1(this, nabexception));
    }

    public void onNabCallSuccess(NabActions nabactions, Map<String, Object> map)
    {
        // The progress dialog that GetSharedToken shows is dismissed on every success, whatever
        // the action.
        this$0.mDialogFactory.dismissOnUiThread(this$0.getActivity(), this$0.progressDialog);
        if (this$0.actionMode != null)
        {
            this$0.actionMode.finish();
        }
        // Type "contacts" goes to handleSharedContact and "groups" to showSharedGroup. Both need a
        // non-null resource_guid or nothing happens, while resource_name may be null.
        if (nabactions == NabActions.GET_SHARED_CONTACT_OR_GROUP)
        {
            String type = null;
            // A missing key and a null value both leave type null, in which case nothing more
            // runs.
            if (map.containsKey("type") && map.get("type") != null)
            {
                type = (String)map.get("type");
            }
            if (type != null && type.equals("contacts"))
            {
                if (map.containsKey("resource_guid") && map.get("resource_guid") != null)
                {
                    this$0.handleSharedContact((String)map.get("resource_guid"));
                }
            } else
            if (type != null && type.equals("groups") && map.containsKey("resource_guid") && map.get("resource_guid") != null)
            {
                this$0.showSharedGroup((String)map.get("resource_guid"), (String)map.get("resource_name"));
            }
        } else
        if (nabactions == NabActions.DOWNLOAD_SHARED_CONTACTS)
        {
            // Any other action only dismisses the dialog and finishes the action mode.
            this$0.mSynclistener.onRestoreFinished();
            clearCaches();
            return;
        }
    }

    private void clearCaches()
    {
        // Each collection is checked for null on its own, so any of them may be unset.
        if (this$0.sharedContactItems != null)
        {
            this$0.sharedContactItems.clear();
        }
        if (this$0.sharedGroupItems != null)
        {
            this$0.sharedGroupItems.clear();
        }
        if (this$0.contactResourceItems != null)
        {
            this$0.contactResourceItems.clear();
        }
        if (this$0.groupResourceItems != null)
        {
            this$0.groupResourceItems.clear();
        }
    }

    /**
     * Replaced on each failure with a new displayer made for the current activity.
     */
    ErrorDisplayer errorDisplayer;
    final CursorDataViewFragment this$0;
}
