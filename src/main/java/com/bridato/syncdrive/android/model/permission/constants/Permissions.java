/*
 * Contract for a source of permission names, split into all, mandatory and optional groups, each
 * as a String array.
 */
package com.bridato.syncdrive.android.model.permission.constants;

public interface Permissions {

    String[] getAllPermissions();

    String[] getMandatoryPermissions();

    String[] getOptionalPermissions();
}
