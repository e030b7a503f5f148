package com.minonia.cloudshare;

public class ShareRequestParams {
    // generated-members
    public static Object forAddResources(String arg0, java.util.List<com.minonia.containers.DescriptionItem> arg1) {
        return null;
    }

    public static Object forGetShare(String arg0) {
        return null;
    }

    public static Object forRemoveMembers(String arg0, String[] arg1) {
        return null;
    }

    public static Object forResendNotification(String arg0, String[] arg1, String arg2) {
        return null;
    }

    public static Object shareDetails(String arg0) {
        return null;
    }
    // end-generated




}
