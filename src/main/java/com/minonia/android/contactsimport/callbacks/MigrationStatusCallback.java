/*
 * Adds a hook that receives the decoded status after a 200 reply.
 */
package com.minonia.android.contactsimport.callbacks;

import com.minonia.android.contactsimport.MigrationStatus;

public interface MigrationStatusCallback extends Callback {

    void onStatusReceived(MigrationStatus status);
}
