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

    /** A folder. */
    public static boolean a(ResourceGroup group) {
        return is(group, "folder", null);
    }

    /** A device contact. */
    public static boolean b(ResourceGroup group) {
        return is(group, "contact", null);
    }

    /** A group of contacts. */
    public static boolean c(ResourceGroup group) {
        return is(group, "group", null);
    }

    /** Picture files. */
    public static boolean d(ResourceGroup group) {
        return is(group, "file", "image");
    }

    /** Video files. */
    public static boolean e(ResourceGroup group) {
        return is(group, "file", "video");
    }

    /** Song files. */
    public static boolean f(ResourceGroup group) {
        return is(group, "file", "audio");
    }

    /** Files of another subtype ("document"): documents. */
    public static boolean g(ResourceGroup group) {
        return is(group, "file", null) && !isFileGroup(group) && !d(group) && !e(group) && !f(group);
    }

    /** Picture albums. */
    public static boolean h(ResourceGroup group) {
        return is(group, "playlist", "image");
    }

    /** Video playlists. */
    public static boolean i(ResourceGroup group) {
        return is(group, "playlist", "video");
    }

    /** Song playlists. */
    public static boolean j(ResourceGroup group) {
        return is(group, "playlist", "audio");
    }

    public static boolean isAlbumGroup(ResourceGroup group) {
        return h(group);
    }

    public static boolean isContactGroup(ResourceGroup group) {
        return b(group);
    }

    public static boolean isContactGroupsGroup(ResourceGroup group) {
        return c(group);
    }

    public static boolean isContactResource(ResourceGroup group) {
        return b(group);
    }

    public static boolean isContactSummary(ResourceGroup group) {
        return b(group);
    }

    public static boolean isContactsGroup(ResourceGroup group) {
        return b(group);
    }

    public static boolean isDocumentGroup(ResourceGroup group) {
        return g(group);
    }

    /** Files with no subtype. */
    public static boolean isFileGroup(ResourceGroup group) {
        return is(group, "file", null) && (group.getSubType() == null || group.getSubType().isEmpty());
    }

    public static boolean isFolderGroup(ResourceGroup group) {
        return a(group);
    }

    public static boolean isGroupResource(ResourceGroup group) {
        return c(group);
    }

    public static boolean isGroupSummary(ResourceGroup group) {
        return c(group);
    }

    public static boolean isMixedGroup(ResourceGroup group) {
        return is(group, "mixed", null);
    }

    public static boolean isMusicPlaylistGroup(ResourceGroup group) {
        return j(group);
    }

    /** Anything the other tests leave out, such as contacts. */
    public static boolean isOtherGroup(ResourceGroup group) {
        return group != null && !a(group) && !d(group) && !e(group) && !f(group) && !g(group)
                && !is(group, "playlist", null) && !isMixedGroup(group);
    }

    public static boolean isPhotoGroup(ResourceGroup group) {
        return d(group);
    }

    public static boolean isPictureAlbumGroup(ResourceGroup group) {
        return h(group);
    }

    public static boolean isPictureGroup(ResourceGroup group) {
        return d(group);
    }

    public static boolean isPlaylistGroup(ResourceGroup group) {
        return is(group, "playlist", null);
    }

    public static boolean isSongGroup(ResourceGroup group) {
        return f(group);
    }

    public static boolean isSongPlaylistGroup(ResourceGroup group) {
        return j(group);
    }

    public static boolean isVideoGroup(ResourceGroup group) {
        return e(group);
    }

    public static boolean isVideoPlaylistGroup(ResourceGroup group) {
        return i(group);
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
