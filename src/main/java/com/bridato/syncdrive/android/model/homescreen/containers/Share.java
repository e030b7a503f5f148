/*
 * Holds what one share tile shows: the share, one of its resources, its type, who shared it, item
 * and share counts and content type. Everything given to the constructor is fixed, except that the
 * display type starts as the share type and can be replaced with setDisplayType. The summary stays
 * null until setSummary is called.
 */
package com.bridato.syncdrive.android.model.homescreen.containers;

import com.minonia.cloudshare.api.dto.User;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;

/**
 * A share on the home screen: the share, its first resource, who shared it and how much.
 */
public class Share extends Base {

    private final ShareDescriptionItem shareItem;
    private final ShareResourceDescriptionItem item;
    private final String shareType;
    private final User sharedBy;
    private final int itemCount;
    private final int shareCount;
    private final String contentType;
    private String displayType;
    private String summary;

    public Share(ShareDescriptionItem shareItem, ShareResourceDescriptionItem item, String shareType, User sharedBy,
                 int itemCount, int shareCount, String contentType) {
        super(ContainerType.shares);
        this.shareItem = shareItem;
        this.item = item;
        this.shareType = shareType;
        this.sharedBy = sharedBy;
        this.itemCount = itemCount;
        this.shareCount = shareCount;
        this.contentType = contentType;
        // getDisplayType returns the share type until setDisplayType replaces it.
        this.displayType = shareType;
    }

    public ShareDescriptionItem getShareItem() {
        return shareItem;
    }

    public ShareResourceDescriptionItem getItem() {
        return item;
    }

    public String getShareType() {
        return shareType;
    }

    public User getSharedBy() {
        return sharedBy;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
