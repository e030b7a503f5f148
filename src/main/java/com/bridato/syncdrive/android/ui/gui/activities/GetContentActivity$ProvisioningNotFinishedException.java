package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * Thrown while the provisioning started for a get-content request has not finished yet; the
 * request is then tried again a second later.
 */
class GetContentActivity$ProvisioningNotFinishedException extends Exception {

    final GetContentActivity activity;

    GetContentActivity$ProvisioningNotFinishedException(GetContentActivity activity, String message) {
        super(message);
        this.activity = activity;
    }
}
