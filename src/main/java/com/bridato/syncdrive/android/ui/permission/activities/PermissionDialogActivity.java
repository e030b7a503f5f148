/*
 * On first creation it collects the requested permissions not yet held and asks the system for
 * them, or finishes with RESULT_OK at once when none are missing. The answer arrives in
 * onRequestPermissionsResult: a full grant finishes with RESULT_OK, and anything else opens the
 * deny dialog built from getPermissions(). That dialog's accept runs requestMissingPermissions
 * again, which asks only for what is still missing, while its deny finishes with RESULT_CANCELED.
 * Subclasses change what is asked by overriding getPermissions and getRequestedPermissions.
 */
package com.bridato.syncdrive.android.ui.permission.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.ui.permission.PermissionDenyDialogFactory;
import com.bridato.syncdrive.android.ui.permission.listeners.PermissionsDialogListener;
import com.minonia.android.dagger.tools.InjectedAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Asks the system for the permissions a screen needs: those of the "requested_permissions" extra,
 * or else the mandatory ones. It answers RESULT_OK once all are granted; after a refusal it shows
 * the deny dialog, whose accept asks again and whose other button gives up (or, for a mandatory
 * permission, exits the app).
 */
public class PermissionDialogActivity extends InjectedAppCompatActivity implements PermissionsDialogListener {

    static final int REQUEST_PERMISSIONS = 1;

    @Inject
    PermissionManager mPermissionManager;

    @Inject
    PermissionDenyDialogFactory mPermissionDenyDialogFactory;

    @Inject
    @Named("common_permissions")
    Permissions mCommonPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start asks; a recreated instance does not repeat the request.
        if (savedInstanceState == null) {
            requestMissingPermissions();
        }
    }

    /**
     * The permission set whose deny dialog is shown.
     */
    protected Permissions getPermissions() {
        return mCommonPermissions;
    }

    protected String[] getRequestedPermissions() {
        String[] requested = getIntent().getStringArrayExtra("requested_permissions");
        return requested != null ? requested : getPermissions().getMandatoryPermissions();
    }

    final void requestMissingPermissions() {
        List<String> missing = new ArrayList<String>();
        for (String permission : getRequestedPermissions()) {
            if (!mPermissionManager.hasPermission(this, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which is what an interrupted request delivers, counts as refused,
        // and a single denied entry refuses the whole answer. For example, results {GRANTED,
        // DENIED} give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // This activity is both the dialog's host and its PermissionsDialogListener, so the
            // dialog's buttons come back to onPermissionsAccepted or onPermissionsDenied.
            mPermissionDenyDialogFactory.createDialog(getPermissions()).showPermissionsDenied(this, this, true);
        }
    }

    @Override
    public void onPermissionsAccepted() {
        requestMissingPermissions();
    }

    @Override
    public void onPermissionsDenied() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
