package com.minonia.cloudshare;

public class ShareRequestParams {
    // generated-members
    public static ShareRequestParams a(String arg0, boolean arg1) {
        return null;
    }

    public static ShareRequestParams deleteShare(String arg0) {
        return null;
    }

    public static ShareRequestParams forAddMembers(String arg0, java.util.List<Object> arg1) {
        return null;
    }

    public static ShareRequestParams forAddResources(String arg0, java.util.List<com.minonia.containers.DescriptionItem> arg1) {
        return null;
    }

    public static ShareRequestParams forCreateShare(String arg0, java.util.List<Object> arg1, java.util.List<com.minonia.containers.DescriptionItem> arg2) {
        return null;
    }

    public static ShareRequestParams forGetShare(String arg0) {
        return null;
    }

    public static ShareRequestParams forRemoveMembers(String arg0, String[] arg1) {
        return null;
    }

    public static ShareRequestParams forRemoveShareByMe(String arg0) {
        return null;
    }

    public static ShareRequestParams forRemoveShareWithMe(String arg0) {
        return null;
    }

    public static ShareRequestParams forResendNotification(String arg0, String[] arg1, String arg2) {
        return null;
    }

    public static ShareRequestParams leaveShare(String arg0) {
        return null;
    }

    public static ShareRequestParams publicShare(Object arg0) {
        return null;
    }

    public static ShareRequestParams removeResources(Object arg0, java.util.List arg1) {
        return null;
    }

    public static ShareRequestParams shareDetails(String arg0) {
        return null;
    }
    // end-generated
















}
