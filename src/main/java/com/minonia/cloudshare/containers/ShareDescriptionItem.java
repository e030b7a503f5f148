/*
 * One share as the lists show it: its people, members, resources, summary groups and links.
 * ShareItemReader writes these fields directly from the service JSON; the class itself only
 * exposes them.
 */
package com.minonia.cloudshare.containers;

public class ShareDescriptionItem extends AbstractCursorDescriptionItem {
    /**
     * The reader never sets it, so shares it builds report false.
     */
    protected boolean hidden;

    protected java.util.List<com.minonia.cloudshare.api.dto.Link> links;

    protected java.util.List<com.minonia.cloudshare.containers.ShareMemberDescriptionItem> members;

    protected com.minonia.cloudshare.api.dto.User owner;

    /**
     * Set by the reader to resourceSummaryGroups.size(), so it counts groups, not resources.
     */
    protected int resourceSummaryGroupCount;

    protected java.util.List<com.minonia.cloudshare.api.dto.ResourceSummaryGroup> resourceSummaryGroups;

    protected java.util.List<com.minonia.cloudshare.containers.ShareResourceDescriptionItem> resources;

    protected com.minonia.cloudshare.api.dto.User sharer;

    /**
     * Taken from the JSON's totalResourceCount on its own, so it need not equal resources.size().
     */
    protected int totalResourceCount;

    protected boolean viewedSinceShareLastModified;

    /**
     * Holds the JSON visibility string, an empty string when the key is absent.
     */
    protected Object visibility;

    public java.util.List<com.minonia.cloudshare.api.dto.Link> getLinks() {
        return links;
    }

    public java.util.List<com.minonia.cloudshare.containers.ShareMemberDescriptionItem> getMembers() {
        return members;
    }

    public com.minonia.cloudshare.api.dto.User getOwner() {
        return owner;
    }

    public int getResourceSummaryGroupCount() {
        return resourceSummaryGroupCount;
    }

    public java.util.List<com.minonia.cloudshare.api.dto.ResourceSummaryGroup> getResourceSummaryGroups() {
        return resourceSummaryGroups;
    }

    public java.util.List<com.minonia.cloudshare.containers.ShareResourceDescriptionItem> getResources() {
        return resources;
    }

    public com.minonia.cloudshare.api.dto.User getSharer() {
        return sharer;
    }

    public int getTotalResourceCount() {
        return totalResourceCount;
    }

    public Object getVisibility() {
        return visibility;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isViewedSinceShareLastModified() {
        return viewedSinceShareLastModified;
    }
}
