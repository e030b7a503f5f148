/*
 * Gathers, off the UI thread, the contacts and groups shared for one resource GUID. For each
 * summary group it asks mDownloadHelper for share resources. Each item returned is added to the
 * fragment as a shared contact or a shared group, depending on the group's kind, and a flag
 * records that kind as found. onPostExecute uses those two flags to decide whether to call
 * requestSharedContacts.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.util.Log;

import java.util.List;

 class CursorDataViewFragment$GetShareResourcesTask extends AsyncTask
{

    public CursorDataViewFragment$GetShareResourcesTask(CursorDataViewFragment fragment, Log log, String resourceGuid, List list)
    {
        super(log);
        this$0 = fragment;
        hasSharedContacts = false;
        hasSharedGroups = false;
        this.resourceGuid = resourceGuid;
        summaryGroups = list;
    }

    protected Object doInBackground(Object params[])
    {
        // A group whose list is null or empty, or that is neither a contact summary nor a group
        // summary, is skipped and leaves the flags unchanged.
        for (ResourceSummaryGroup resourcesummarygroup : summaryGroups)
        {
            List<ShareResourceDescriptionItem> list = this$0.mDownloadHelper.getShareResources(resourceGuid, resourcesummarygroup);
            if (list != null && !list.isEmpty())
            {
                // The contact check comes first, and continue stops a matching group from also
                // being tested as a group summary.
                if (CsDtoBuilder.isContactSummary(resourcesummarygroup))
                {
                    hasSharedContacts = true;
                    for (ShareResourceDescriptionItem shareresourcedescriptionitem : list)
                    {
                        this$0.addSharedContact(shareresourcedescriptionitem);
                    }
                    continue;
                }
                if (CsDtoBuilder.isGroupSummary(resourcesummarygroup))
                {
                    hasSharedGroups = true;
                    for (ShareResourceDescriptionItem shareresourcedescriptionitem : list)
                    {
                        this$0.addSharedGroup(shareresourcedescriptionitem);
                    }
                }
            }
        }
        return null;
    }

    protected void onPostExecute(Object result)
    {
        // The base post-execute step runs before the follow-up is decided.
        super.onPostExecute((Void)result);
        Object args[] = new Object[3];
        args[0] = Boolean.valueOf(hasSharedContacts);
        args[1] = Boolean.valueOf(hasSharedGroups);
        args[2] = resourceGuid;
        // requestSharedContacts runs only when at least one flag is set, so a resource with nothing shared
        // starts no follow-up.
        if (hasSharedContacts || hasSharedGroups)
        {
            this$0.requestSharedContacts(hasSharedContacts, hasSharedGroups, resourceGuid);
        }
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    /**
     * The flags start false in the constructor, are set on the background thread and are read in
     * onPostExecute.
     */
    boolean hasSharedContacts;
    boolean hasSharedGroups;
    String resourceGuid;
    final CursorDataViewFragment this$0;
    List<ResourceSummaryGroup> summaryGroups;
}
