/*
 * Singleton factory for PermissionsDenyDialog instances that share the injected resources, span
 * helper and permission manager. It is built with source, target and common permission sets under
 * their Named qualifiers. The no-argument createDialog builds a dialog for the common set, and the
 * overload builds one for a set the caller chooses. Each call returns a new dialog.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class PermissionDenyDialogFactory {

    private final Resources resources;
    private final SpanTokensHelper spanTokensHelper;
    private final PermissionManager permissionManager;

    private final Permissions sourcePermissions;
    private final Permissions targetPermissions;
    private final Permissions commonPermissions;

    @Inject
    public PermissionDenyDialogFactory(Resources resources,
                                       SpanTokensHelper spanTokensHelper,
                                       PermissionManager permissionManager,
                                       @Named("source_permissions") Permissions sourcePermissions,
                                       @Named("target_permissions") Permissions targetPermissions,
                                       @Named("common_permissions") Permissions commonPermissions) {
        this.resources = resources;
        this.spanTokensHelper = spanTokensHelper;
        this.permissionManager = permissionManager;
        this.sourcePermissions = sourcePermissions;
        this.targetPermissions = targetPermissions;
        this.commonPermissions = commonPermissions;
    }

    /**
     * Each call creates a fresh dialog; nothing is cached between calls.
     */
    public final PermissionsDenyDialog createDialog() {
        return new PermissionsDenyDialog(spanTokensHelper, permissionManager, resources, commonPermissions);
    }

    /**
     * The caller's Permissions replaces the common set; passing commonPermissions here gives the
     * same result as the no-argument form.
     */
    public final PermissionsDenyDialog createDialog(Permissions permissions) {
        return new PermissionsDenyDialog(spanTokensHelper, permissionManager, resources, permissions);
    }
}
