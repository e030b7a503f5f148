/*
 * Holds three contact sync status constants: succeeded, cancelled and failed.
 */
package com.bridato.syncdrive.android.model.nab;


public class NabErrors {
    public static final NabErrors CONTACT_SYNC_STATUS_SUCCEEDED = null;
    public static final NabErrors CONTACT_SYNC_STATUS_CANCELLED = null;
    public static final NabErrors CONTACT_SYNC_STATUS_FAILED = null;
}
