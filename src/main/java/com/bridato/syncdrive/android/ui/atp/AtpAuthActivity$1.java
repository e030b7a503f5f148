/*
 * Global layout listener that keeps continueButton visible above the soft keyboard by scrolling
 * scrollView, and scrolls back to the top once the keyboard is gone.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class AtpAuthActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final AtpAuthActivity activity;

    AtpAuthActivity$1(AtpAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.activity.scrollView.getRootView().getWindowVisibleDisplayFrame(r);
        int screenHeight = this.activity.scrollView.getRootView().getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        // The keyboard counts as open when over 15% of the root height lies below the visible
        // frame, e.g. 800 hidden out of 2000 exceeds 300.
        if (keypadHeight > screenHeight * 0.15) {
            // keyboard is opened: keep the continue button above it
            int[] buttonPos = new int[2];
            this.activity.continueButton.getLocationOnScreen(buttonPos);
            int finalY = screenHeight - buttonPos[1];
            int gap = finalY - this.activity.continueButton.getHeight();
            // With the button top at 1500 and a height of 100, finalY is 500 and gap is 400; since
            // 400 is under 800, the view scrolls to 800 - 500 + 100 = 400.
            if (gap < keypadHeight) {
                this.activity.scrollView.scrollTo(0, (keypadHeight - finalY) + this.activity.continueButton.getHeight());
                return;
            }
            return;
        }
        // keyboard is closed
        this.activity.scrollView.scrollTo(0, 0);
    }
}
