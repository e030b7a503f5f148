/*
 * Shows an informational alert asking for the mandatory permissions when the held activity lacks
 * any of them, and posts notification 21006 at the same time. The alert's positive button uses
 * PermissionStorageDialog$1, which reads this object's activity and permissionManager fields to
 * request the permissions with request code 1.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.app.Activity;
import android.content.Context;

import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.ApplicationUpgradeActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.util.Log;

public class PermissionStorageDialog extends BaseActivity {


    private String title = ApplicationUpgradeActivity.getAnalyticsPageName();

    private Permissions permissions;
    /**
     * This field and permissionManager are package-private because PermissionStorageDialog$1 reads
     * them when the button is clicked.
     */
    Activity activity;
    PermissionManager permissionManager;
    private NotificationCreator notificationCreator;
    private NabUiUtils nabUiUtils;
    private Log log;


    public PermissionStorageDialog(Activity activity,Permissions permissions, PermissionManager permissionManager, NotificationCreator notificationCreator,
                                   NabUiUtils nabUiUtils, Log log) {
        this.activity = activity;
        this.permissions = permissions;
        this.permissionManager = permissionManager;
        this.notificationCreator = notificationCreator;
        this.nabUiUtils = nabUiUtils;
        this.log = log;
    }

    public final void showPermissionDialog() {
        // A null activity skips everything, as does a state where every mandatory permission is
        // already granted.
        if (activity != null && !permissionManager.hasAllPermissions((Context) activity, permissions.getMandatoryPermissions())) {
            notificationCreator.showNotification(21006);
            final String[] permissionsMandatory = permissions.getMandatoryPermissions();
            // Request code 1 is handed to requestPermissionsIfMissing only when the positive
            // button is clicked.
            PermissionStorageDialog$1 positiveDialogListener = new PermissionStorageDialog$1(this, permissionsMandatory, 1);
            // Only the positive button gets text and a listener; the last three arguments are
            // passed as null.
            nabUiUtils.showAlertDialog(activity, MessageType.INFORMATION, activity.getString(R.string.permission_dialog_title),
                    activity.getString(R.string.permission_dialog_message), activity.getString(R.string.permission_dialog_positive), positiveDialogListener, null, null);
        }
    }

}
