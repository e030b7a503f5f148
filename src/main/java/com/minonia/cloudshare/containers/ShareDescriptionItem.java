package com.minonia.cloudshare.containers;

public class ShareDescriptionItem extends AbstractCursorDescriptionItem {
    // generated-members
    public java.util.Date getCreationDate() {
        return null;
    }

    public java.util.List<com.minonia.cloudshare.api.dto.Link> getLinks() {
        return null;
    }

    public java.util.List<com.minonia.cloudshare.containers.ShareMemberDescriptionItem> getMembers() {
        return null;
    }

    public com.minonia.cloudshare.api.dto.User getOwner() {
        return null;
    }

    public int getResourceSummaryGroupCount() {
        return 0;
    }

    public java.util.List<com.minonia.cloudshare.api.dto.ResourceSummaryGroup> getResourceSummaryGroups() {
        return null;
    }

    public java.util.List<com.minonia.cloudshare.containers.ShareResourceDescriptionItem> getResources() {
        return null;
    }

    public com.minonia.cloudshare.api.dto.User getSharer() {
        return null;
    }

    public int getTotalResourceCount() {
        return 0;
    }

    public Object getVisibility() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isViewedSinceShareLastModified() {
        return false;
    }
    // end-generated






}
