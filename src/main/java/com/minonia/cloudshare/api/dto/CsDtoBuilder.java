package com.minonia.cloudshare.api.dto;

public class CsDtoBuilder {
    public static boolean a(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean a(com.minonia.cloudshare.containers.ShareResourceDescriptionItem arg0) {
        return false;
    }

    public static boolean b(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean b(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean b(com.minonia.cloudshare.containers.ShareResourceDescriptionItem arg0) {
        return false;
    }

    public static boolean c(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean c(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean c(com.minonia.cloudshare.containers.ShareResourceDescriptionItem arg0) {
        return false;
    }

    public static boolean d(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean e(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean f(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean g(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean h(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean i(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isAlbumGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isContactGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isContactGroupsGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isContactResource(com.minonia.cloudshare.containers.ShareResourceDescriptionItem arg0) {
        return false;
    }

    public static boolean isContactSummary(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isContactsGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isDocumentGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isDocumentGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isFileGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isFolderGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isFolderGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isGroupResource(com.minonia.cloudshare.containers.ShareResourceDescriptionItem arg0) {
        return false;
    }

    public static boolean isGroupSummary(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isMixedGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isMusicPlaylistGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isOtherGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isPhotoGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isPictureAlbumGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isPictureGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isPlaylistGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isSongGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isSongGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isSongPlaylistGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isVideoGroup(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    public static boolean isVideoGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean isVideoPlaylistGroup(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0) {
        return false;
    }

    public static boolean j(com.minonia.cloudshare.api.dto.ResourceGroup arg0) {
        return false;
    }

    /** The user the cloud share service names, or null. */
    public static User readUser(org.json.JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.uid = json.optString("uid", null);
        user.email = json.optString("email", null);
        user.phoneNumber = json.optString("msisdn", null);
        return user;
    }

    /** One type of a share's resources: how many, and one of them. */
    public static ResourceSummaryGroup readSummaryGroup(org.json.JSONObject json,
            com.minonia.cloudshare.containers.ShareResourceDescriptionItem sample) {
        ResourceSummaryGroup group = new ResourceSummaryGroup();
        group.type = json.optString("type");
        group.subType = json.optString("subType");
        group.count = json.optInt("count");
        group.sample = sample;
        return group;
    }
}
