package com.minonia.cloudshare.api.dto;

public class CsDtoBuilder {
    /*
     * A resource group is told by its type ("file", "folder", "playlist", "contact", "group",
     * "mixed") and, for files and playlists, its subtype ("image", "video", "audio", or another
     * for documents). A single resource is a group of one.
     */
    private static boolean is(ResourceGroup group, String type, String subType) {
        return group != null && type.equalsIgnoreCase(group.getType())
                && (subType == null || subType.equalsIgnoreCase(group.getSubType()));
    }

    public static boolean isAlbumGroup(ResourceGroup group) {
        return isPictureAlbumGroup(group);
    }

    public static boolean isContactGroup(ResourceGroup group) {
        return isContactResource(group);
    }

    public static boolean isContactGroupsGroup(ResourceGroup group) {
        return isGroupResource(group);
    }

    /** A device contact. */
    public static boolean isContactResource(ResourceGroup group) {
        return is(group, "contact", null);
    }

    public static boolean isContactSummary(ResourceGroup group) {
        return isContactResource(group);
    }

    public static boolean isContactsGroup(ResourceGroup group) {
        return isContactResource(group);
    }

    /** Files of another subtype ("document"): documents. */
    public static boolean isDocumentGroup(ResourceGroup group) {
        return is(group, "file", null) && !isFileGroup(group) && !isPictureGroup(group) && !isVideoGroup(group)
                && !isSongGroup(group);
    }

    /** Files with no subtype. */
    public static boolean isFileGroup(ResourceGroup group) {
        return is(group, "file", null) && (group.getSubType() == null || group.getSubType().isEmpty());
    }

    /** A folder. */
    public static boolean isFolderGroup(ResourceGroup group) {
        return is(group, "folder", null);
    }

    /** A group of contacts. */
    public static boolean isGroupResource(ResourceGroup group) {
        return is(group, "group", null);
    }

    public static boolean isGroupSummary(ResourceGroup group) {
        return isGroupResource(group);
    }

    public static boolean isMixedGroup(ResourceGroup group) {
        return is(group, "mixed", null);
    }

    public static boolean isMusicPlaylistGroup(ResourceGroup group) {
        return isSongPlaylistGroup(group);
    }

    /** Anything the other tests leave out, such as contacts. */
    public static boolean isOtherGroup(ResourceGroup group) {
        return group != null && !isFolderGroup(group) && !isPictureGroup(group) && !isVideoGroup(group)
                && !isSongGroup(group) && !isDocumentGroup(group)
                && !is(group, "playlist", null) && !isMixedGroup(group);
    }

    public static boolean isPhotoGroup(ResourceGroup group) {
        return isPictureGroup(group);
    }

    /** Picture albums. */
    public static boolean isPictureAlbumGroup(ResourceGroup group) {
        return is(group, "playlist", "image");
    }

    /** Picture files. */
    public static boolean isPictureGroup(ResourceGroup group) {
        return is(group, "file", "image");
    }

    public static boolean isPlaylistGroup(ResourceGroup group) {
        return is(group, "playlist", null);
    }

    /** Song files. */
    public static boolean isSongGroup(ResourceGroup group) {
        return is(group, "file", "audio");
    }

    /** Song playlists. */
    public static boolean isSongPlaylistGroup(ResourceGroup group) {
        return is(group, "playlist", "audio");
    }

    /** Video files. */
    public static boolean isVideoGroup(ResourceGroup group) {
        return is(group, "file", "video");
    }

    /** Video playlists. */
    public static boolean isVideoPlaylistGroup(ResourceGroup group) {
        return is(group, "playlist", "video");
    }

    /** The user the cloud share service names, or null. */
    public static User readUser(org.json.JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.uid = json.optString("uid", null);
        user.firstName = json.optString("firstName", null);
        user.lastName = json.optString("lastName", null);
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
