/*
 * Builds PermissionRequest objects for the permission groups inherited from PermissionConstant,
 * each through PermissionRequest.Builder with its own integer argument. The two instance builders
 * add a title and message read from the injected Resources. The two static builders set only the
 * permissions, so they need no instance and carry no text.
 */
package com.bridato.syncdrive.android.model.permission;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PermissionRequestFactory implements PermissionConstant{

    /**
     * Set once by the injected constructor; only the two instance builders read it.
     */
    Resources resources;



    @Inject
    public PermissionRequestFactory(Resources resources) {
        this.resources = resources ;
    }

    public final PermissionRequest buildMandatoryPermissionRequest() {
        // Contacts group with the mandatory title and message; the integer given to the Builder
        // differs per request kind: 2 here, 4 and 8 below.
        return new PermissionRequest.Builder(2)
                .setPermissions(CONTACTS_PERMISSIONS)
                .setTitle(resources.getString(R.string.mandatory_permission_title))
                .setMessage(resources
                        .getString(R.string.mandatory_permission_message))
                .build();
    }

    public final PermissionRequest buildOptionalPermissionRequest() {
        return new PermissionRequest.Builder(4)
                .setPermissions(SMS_PERMISSIONS)
                .setTitle(resources.getString(R.string.optional_permission_title))
                .setMessage(resources.getString(R.string.optional_permission_message))
                .build();
    }

    public static PermissionRequest buildSettingsPermissionRequest() {
        return new PermissionRequest.Builder(8)
                .setPermissions(PHONE_PERMISSIONS)
                .build();
    }

    /**
     * Uses the same Builder argument 8 as the settings request; only the permission list differs,
     * and the names are passed on as given.
     */
    public static PermissionRequest buildPermissionRequest(final String... permissions) {
        return new PermissionRequest.Builder(8)
                .setPermissions(permissions)
                .build();
    }
}
