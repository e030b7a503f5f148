package com.minonia.cloudshare;

public class ShareRequestParams {
    // generated-members
    public static Object a(String arg0, boolean arg1) {
        return null;
    }

    public static Object deleteShare(String arg0) {
        return null;
    }

    public static Object forAddResources(String arg0, java.util.List<com.minonia.containers.DescriptionItem> arg1) {
        return null;
    }

    public static Object forGetShare(String arg0) {
        return null;
    }

    public static Object forRemoveMembers(String arg0, String[] arg1) {
        return null;
    }

    public static Object forRemoveShareByMe(String arg0) {
        return null;
    }

    public static Object forRemoveShareWithMe(String arg0) {
        return null;
    }

    public static Object forResendNotification(String arg0, String[] arg1, String arg2) {
        return null;
    }

    public static Object leaveShare(String arg0) {
        return null;
    }

    public static Object publicShare(Object arg0) {
        return null;
    }

    public static Object removeResources(Object arg0, java.util.List arg1) {
        return null;
    }

    public static Object shareDetails(String arg0) {
        return null;
    }
    // end-generated






}
