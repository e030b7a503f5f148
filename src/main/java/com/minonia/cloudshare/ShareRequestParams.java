/*
 * Mutable parameter holder built through static factories. Each factory sets the request type and
 * share uid through of, then only the fields that type reads in ShareRequest. Fields a factory
 * does not set keep their defaults of null or false. Several factories are plain aliases that
 * delegate to another factory.
 */
package com.minonia.cloudshare;

import com.minonia.containers.DescriptionItem;

import java.util.List;

/**
 * One share operation for ShareRequest: its type, the share it acts on and what it adds or
 * removes.
 */
public class ShareRequestParams {
    public static enum RequestType {
        GET_SHARE, CREATE_SHARE, CREATE_PUBLIC_SHARE, DELETE_SHARE, LEAVE_SHARE, ADD_MEMBERS, REMOVE_MEMBERS,
        ADD_RESOURCES, REMOVE_RESOURCES, RESEND_NOTIFICATION
    }

    /**
     * Decides which ShareManager call ShareRequest makes and which of the fields below it reads.
     */
    public RequestType requestType;
    public String shareUid;
    public String note;
    /**
     * Read only for GET_SHARE, where it is passed to syncShare.
     */
    public boolean markViewed;
    public List<?> descriptionItems;
    public List<?> recipients;
    /**
     * Set for REMOVE_MEMBERS and RESEND_NOTIFICATION; ADD_MEMBERS leaves it null, and ShareRequest
     * still passes it to changeMembers.
     */
    public String[] memberIds;
    public String message;

    private static ShareRequestParams of(RequestType type, String shareUid) {
        ShareRequestParams params = new ShareRequestParams();
        params.requestType = type;
        params.shareUid = shareUid;
        return params;
    }

    public static ShareRequestParams forGetShare(String shareUid) {
        return of(RequestType.GET_SHARE, shareUid);
    }

    /**
     * Alias for forGetShare that leaves markViewed false.
     */
    public static ShareRequestParams shareDetails(String shareUid) {
        return forGetShare(shareUid);
    }

    /**
     * Reads the share, marking it viewed when markViewed is set.
     */
    public static ShareRequestParams forGetShare(String shareUid, boolean markViewed) {
        ShareRequestParams params = forGetShare(shareUid);
        params.markViewed = markViewed;
        return params;
    }

    public static ShareRequestParams forCreateShare(String note, List<?> recipients, List<?> items) {
        // Creation has no share yet, so the uid is null; the private create call reads the note,
        // recipients and items.
        ShareRequestParams params = of(RequestType.CREATE_SHARE, null);
        params.note = note;
        params.recipients = recipients;
        params.descriptionItems = items;
        return params;
    }

    public static ShareRequestParams publicShare(List<?> items) {
        ShareRequestParams params = of(RequestType.CREATE_PUBLIC_SHARE, null);
        params.descriptionItems = items;
        return params;
    }

    public static ShareRequestParams forRemoveShareByMe(String shareUid) {
        return of(RequestType.DELETE_SHARE, shareUid);
    }

    public static ShareRequestParams deleteShare(String shareUid) {
        return forRemoveShareByMe(shareUid);
    }

    public static ShareRequestParams forRemoveShareWithMe(String shareUid) {
        return of(RequestType.LEAVE_SHARE, shareUid);
    }

    public static ShareRequestParams leaveShare(String shareUid) {
        return forRemoveShareWithMe(shareUid);
    }

    public static ShareRequestParams forAddMembers(String shareUid, List<?> recipients) {
        ShareRequestParams params = of(RequestType.ADD_MEMBERS, shareUid);
        params.recipients = recipients;
        return params;
    }

    /**
     * Varargs: a call with no ids gives an empty array, not null.
     */
    public static ShareRequestParams forRemoveMembers(String shareUid, String... memberIds) {
        ShareRequestParams params = of(RequestType.REMOVE_MEMBERS, shareUid);
        params.memberIds = memberIds;
        return params;
    }

    /**
     * Accepts only DescriptionItem lists, while removeResources takes any list; both end up in the
     * same descriptionItems field.
     */
    public static ShareRequestParams forAddResources(String shareUid, List<? extends DescriptionItem> items) {
        ShareRequestParams params = of(RequestType.ADD_RESOURCES, shareUid);
        params.descriptionItems = items;
        return params;
    }

    public static ShareRequestParams removeResources(String shareUid, List<?> items) {
        ShareRequestParams params = of(RequestType.REMOVE_RESOURCES, shareUid);
        params.descriptionItems = items;
        return params;
    }

    /**
     * memberIds picks who is notified again; the array reference is stored as given.
     */
    public static ShareRequestParams forResendNotification(String shareUid, String[] memberIds, String message) {
        ShareRequestParams params = of(RequestType.RESEND_NOTIFICATION, shareUid);
        params.memberIds = memberIds;
        params.message = message;
        return params;
    }
}
