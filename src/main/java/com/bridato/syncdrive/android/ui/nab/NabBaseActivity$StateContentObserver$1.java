package com.bridato.syncdrive.android.ui.nab;

/**
 * Runs after a provisioning change: the waiting dialog goes, and a failed provisioning closes the
 * screen.
 */
class NabBaseActivity$StateContentObserver$1 implements Runnable {

    final NabBaseActivity$StateContentObserver observer;
    final NabBaseActivity activity;
    final boolean isStateProvisioned;

    NabBaseActivity$StateContentObserver$1(NabBaseActivity$StateContentObserver observer,
                                           NabBaseActivity activity, boolean isStateProvisioned) {
        this.observer = observer;
        this.activity = activity;
        this.isStateProvisioned = isStateProvisioned;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        if (!isStateProvisioned) {
            activity.finish();
        }
    }
}
