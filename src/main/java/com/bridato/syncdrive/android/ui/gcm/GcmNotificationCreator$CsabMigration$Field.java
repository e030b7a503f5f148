/*
 * Declares no members; it serves only as a named marker type.
 */
package com.bridato.syncdrive.android.ui.gcm;

public interface GcmNotificationCreator$CsabMigration$Field {
}
