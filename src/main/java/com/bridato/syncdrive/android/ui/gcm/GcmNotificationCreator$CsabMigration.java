/*
 * Package-private interface with no members; it only provides a type name.
 */
package com.bridato.syncdrive.android.ui.gcm;

interface GcmNotificationCreator$CsabMigration {
}
