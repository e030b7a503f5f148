package com.minonia.cloudshare;

public class ShareManager {
    public String getDprUrl(String arg0, boolean arg1) {
        return null;
    }

    public int getShareCount(String arg0) {
        return 0;
    }

    public Object getShareResources(String arg0, Object arg1, Object arg2, Object arg3, int arg4, java.util.List<com.minonia.cloudshare.containers.ShareResourceDescriptionItem> arg5, boolean arg6) {
        return null;
    }

    public String getShareToken(String arg0, boolean arg1) {
        return null;
    }

    public Object shareContent(String arg0) {
        return null;
    }

    public Object syncShare(String arg0, boolean arg1) {
        return null;
    }

    public Object syncShares(String arg0, Object arg1, Object arg2, Integer arg3) {
        return null;
    }

    public Object unshareContent(String arg0) {
        return null;
    }

    public void reportAbuse(String shareUid, String itemName, String reason, String customReason, String comment, String location) throws com.bridato.syncdrive.android.model.ModelException {
    }
}
