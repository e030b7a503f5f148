/*
 * A serializable group of a share's resources of one type and subtype, with how many it covers and
 * one sample; its count is a stored field rather than the fixed 1 a ShareResourceDescriptionItem
 * reports.
 */
package com.minonia.cloudshare.api.dto;

public class ResourceSummaryGroup implements ResourceGroup, java.io.Serializable {
    protected int count;

    protected com.minonia.cloudshare.containers.ShareResourceDescriptionItem sample;

    protected String subType;

    protected String type;

    public int getCount() {
        return count;
    }

    public com.minonia.cloudshare.containers.ShareResourceDescriptionItem getSample() {
        return sample;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }
}
