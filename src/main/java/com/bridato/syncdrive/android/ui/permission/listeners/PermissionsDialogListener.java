/*
 * Callback pair reporting whether the user accepted or denied the requested permissions.
 */
package com.bridato.syncdrive.android.ui.permission.listeners;

public abstract interface PermissionsDialogListener
{
  public abstract void onPermissionsAccepted();

  public abstract void onPermissionsDenied();
}
