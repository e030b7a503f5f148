/*
 * Groups Android permission names into the arrays PermissionManager uses to pick a deny flag, a
 * sync setting and dialog texts for a permission. A permission may appear in more than one array:
 * READ_PHONE_STATE is in both CONTACTS_PERMISSIONS and PHONE_PERMISSIONS, so a check that tests
 * the arrays one after another matches it twice.
 */
package com.bridato.syncdrive.android.model.permission;

import android.annotation.SuppressLint;

public interface PermissionConstant {

    /**
     * InlinedApi only silences lint for permission constants newer than the minimum SDK; the
     * constant strings are inlined at compile time either way.
     */
    @SuppressLint("InlinedApi")
    String[] CONTACTS_PERMISSIONS = new String[] { android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_PHONE_STATE };

    @SuppressLint("InlinedApi")
    String[] SMS_PERMISSIONS = new String[] { android.Manifest.permission.READ_SMS,
            android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_MMS,
            android.Manifest.permission.RECEIVE_SMS };

    /**
     * These groups are cut differently from the named arrays: READ_PHONE_STATE forms its own group
     * instead of joining contacts, and storage lists only the write permission.
     */
    String[][] PERMISSION_GROUPS = new String[][] { { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
            { android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS },
            { android.Manifest.permission.READ_PHONE_STATE },
            { android.Manifest.permission.READ_SMS, android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_MMS, android.Manifest.permission.RECEIVE_SMS } };

    @SuppressLint("InlinedApi")
    String[] STORAGE_PERMISSIONS = new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @SuppressLint("InlinedApi")
    String[] PHONE_PERMISSIONS = new String[] { android.Manifest.permission.READ_PHONE_STATE };


}
