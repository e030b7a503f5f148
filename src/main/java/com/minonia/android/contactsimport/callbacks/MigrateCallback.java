/*
 * Adds a completion hook, called when migration returns 200 or 201.
 */
package com.minonia.android.contactsimport.callbacks;

public interface MigrateCallback extends Callback {

    void onMigrated();
}
