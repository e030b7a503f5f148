/*
 * Callback through which the details adapter reports a changed member permission or a removed
 * recipient.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

public interface GroupspaceCreateActivity$DetailsAdapter$MembersCallback {
    void onPermissionChanged();

    void onRecipientsChanged();
}
