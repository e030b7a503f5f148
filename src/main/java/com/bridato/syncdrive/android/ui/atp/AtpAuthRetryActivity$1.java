package com.bridato.syncdrive.android.ui.atp;

import android.view.View;

/**
 * The only button for an account the service refuses (codes 4546 and 4547): closes the app.
 */
class AtpAuthRetryActivity$1 implements View.OnClickListener {
    final AtpAuthRetryActivity activity;

    AtpAuthRetryActivity$1(AtpAuthRetryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishAllActivities();
    }
}
