package com.minonia.cloudsdk.impl.pdstorage.cloudshare;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceItem;

import java.util.List;

/** The cloud share service: the groupspaces a user belongs to, their members and tokens. */
public interface ICloudShareController {

    /** The user's shares of the given type ("groupspace"), optionally one resource. */
    List<PDGroupspaceItem> getItems(String resourceId, String type, String filter) throws CloudSDKException;

    /** The token that opens the groupspace's repository to this user, or null. */
    String getGroupspaceToken(PDGroupspaceItem groupspace) throws CloudSDKException;

    List<IPDMemberItem> getMembers(PDGroupspaceItem groupspace) throws CloudSDKException;

    PDGroupspaceItem addMembers(PDGroupspaceItem groupspace, List<IPDMemberItem> members, String message) throws CloudSDKException;

    PDGroupspaceItem updateMembers(PDGroupspaceItem groupspace, List<IPDMemberItem> members) throws CloudSDKException;

    PDGroupspaceItem deleteMembers(PDGroupspaceItem groupspace, List<IPDMemberItem> members) throws CloudSDKException;

    /** Joins the groupspace a share link points at. */
    PDGroupspaceItem join(String link) throws CloudSDKException;
}
