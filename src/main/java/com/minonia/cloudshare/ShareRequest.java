/*
 * Turns one ShareRequestParams into a single ShareManager call, chosen by its request type, and
 * wraps what comes back in a ShareRequestResult. The call runs on the calling thread, and any
 * ShareModelException from the manager propagates unchanged. The handler is only stored here and
 * handed out by its getter.
 */
package com.minonia.cloudshare;

/**
 * Runs one ShareRequestParams against the ShareManager and tells the ShareResultHandler.
 */
public class ShareRequest {
    private final ShareManager shareManager;
    private final ShareResultHandler shareResultHandler;

    public ShareRequest(ShareManager shareManager, ShareResultHandler shareResultHandler) {
        this.shareManager = shareManager;
        this.shareResultHandler = shareResultHandler;
    }

    public ShareResultHandler getShareResultHandler() {
        return shareResultHandler;
    }

    /** Sends the request; the caller's thread waits for the answer. */
    public ShareRequestResult execute(ShareRequestParams params) throws ShareModelException {
        ShareRequestResult result = new ShareRequestResult(params.requestType);
        switch (params.requestType) {
            case GET_SHARE:
                result.share = shareManager.syncShare(params.shareUid, params.markViewed);
                break;
            case CREATE_SHARE:
                // Private and public creation use the same manager call; they differ in the last
                // argument, and the public one passes a null note and null recipients.
                result.share = shareManager.createShare(params.note, params.recipients, params.descriptionItems, "private");
                break;
            case CREATE_PUBLIC_SHARE:
                result.share = shareManager.createShare(null, null, params.descriptionItems, "public");
                break;
            case DELETE_SHARE:
            case LEAVE_SHARE:
                shareManager.deleteShare(params.shareUid);
                break;
            case ADD_RESOURCES:
            case REMOVE_RESOURCES:
                // The removal flag comes from the type: REMOVE_RESOURCES passes true and
                // ADD_RESOURCES false, and the members case below works the same way.
                result.share = shareManager.changeResources(params.shareUid, params.descriptionItems,
                        params.requestType == ShareRequestParams.RequestType.REMOVE_RESOURCES);
                // Only resource changes fill response, with the resource list of the share the
                // manager returned.
                result.response = new ShareRequestResult.Response();
                result.response.resources = result.share.getResources();
                break;
            case ADD_MEMBERS:
            case REMOVE_MEMBERS:
                result.share = shareManager.changeMembers(params.shareUid, params.recipients, params.memberIds,
                        params.requestType == ShareRequestParams.RequestType.REMOVE_MEMBERS);
                break;
            case RESEND_NOTIFICATION:
                result.share = shareManager.resendNotification(params.shareUid, params.memberIds, params.message);
                break;
        }
        // Both fields end up holding the same share; after DELETE_SHARE or LEAVE_SHARE both stay
        // null.
        result.shareDescriptionItem = result.share;
        return result;
    }
}
