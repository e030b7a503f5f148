/*
 * Holds one importer response: the migration status if there is one, the HTTP code (-1 when there
 * is none) and a success flag.
 */
package com.bridato.syncdrive.android.model.nab.contactimport.request;

import com.minonia.android.contactsimport.MigrationStatus;

public class ImportCASResult {
    MigrationStatus mMigrationStatus;
    int mHttpErrorCode = -1;
    boolean mSuccess;

    ImportCASResult (MigrationStatus result, int http, boolean success) {
        mMigrationStatus = result;
        mHttpErrorCode = http;
        mSuccess = success;
    }
}
