/*
 * Watches a content URI for the owning NabBaseActivity and reacts to provisioning state. When a
 * change arrives, it either shows a progress dialog while provisioning is still running, or posts
 * a follow-up task to the handler once provisioning has finished or failed.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.database.ContentObserver;
import android.os.Handler;

import com.bridato.syncdrive.android.ui.R;

import java.lang.ref.WeakReference;

class NabBaseActivity$StateContentObserver extends ContentObserver {

  private final Handler handler;

  /**
   * The observer holds the activity only weakly, so a registered observer does not keep a finished
   * activity in memory.
   */
  private final WeakReference<NabBaseActivity> activityRef;

  NabBaseActivity$StateContentObserver(final Handler handler, final NabBaseActivity activity) {
    super(handler);
    this.handler = handler;
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onChange(final boolean selfChange) {
    // This is null once the activity has been collected, and in that case the change is ignored.
    NabBaseActivity activity = activityRef.get();
    if (activity != null) {
      boolean isStateProvisioned = activity.mNabUtil.isStateProvisioned();
      // This is the case where provisioning is neither done nor failed. A dialog is shown only
      // while provisioning is actually in progress, and only if none is already showing, so
      // repeated change events do not stack dialogs.
      if (!isStateProvisioned && !activity.mNabUtil.isStateProvisioningError()) {
        if (activity.mNabUtil.isStateProvisioningInProgress()
            && (activity.progressDialog == null || !activity.progressDialog.isShowing())) {
          // Provisioning still running: keep the user waiting, under one dialog.
          activity.showProgressDialog(
              activity.getString(R.string.provisioning_in_progress));
        }
      } else {
        // Provisioning has either succeeded or failed. The outcome is captured in
        // isStateProvisioned and handed to a runnable that is posted to the handler, not handled
        // inline.
        handler.post(new NabBaseActivity$StateContentObserver$1(this, activity, isStateProvisioned));
      }
    }
  }
}
