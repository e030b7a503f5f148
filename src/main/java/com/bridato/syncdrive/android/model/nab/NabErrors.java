package com.bridato.syncdrive.android.model.nab;


public class NabErrors {
    public static final String CONTACT_SYNC_STATUS_SUCCEEDED = "CONTACT_SYNC_STATUS_SUCCEEDED";
    public static final String CONTACT_SYNC_STATUS_CANCELLED = "CONTACT_SYNC_STATUS_CANCELLED";
    public static final String CONTACT_SYNC_STATUS_FAILED = "CONTACT_SYNC_STATUS_FAILED";
}
