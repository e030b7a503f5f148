/*
 * Builds the app's permission lists from the shared storage, contacts and SMS constant arrays,
 * returning a new array on each call so that callers never share or alter the constants.
 */
package com.bridato.syncdrive.android.model.permission.constants;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's permissions: storage is mandatory, the contacts and messages syncs' permissions are
 * optional.
 */
@Singleton
public class CommonPermissions implements Permissions, PermissionConstant {

    @Inject
    public CommonPermissions() {
    }

    @Override
    public String[] getAllPermissions() {
        // The mandatory entries come first, then the optional ones; repeats are kept.
        List<String> all = new ArrayList<String>(Arrays.asList(getMandatoryPermissions()));
        all.addAll(Arrays.asList(getOptionalPermissions()));
        return all.toArray(new String[all.size()]);
    }

    @Override
    public String[] getMandatoryPermissions() {
        // A copy, so writing into the result leaves the constant intact.
        return STORAGE_PERMISSIONS.clone();
    }

    @Override
    public String[] getOptionalPermissions() {
        List<String> optional = new ArrayList<String>(Arrays.asList(CONTACTS_PERMISSIONS));
        optional.addAll(Arrays.asList(SMS_PERMISSIONS));
        return optional.toArray(new String[optional.size()]);
    }
}
