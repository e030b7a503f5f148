/*
 * Click span for the terms-of-service link that sets webViewOpened, which onDestroy checks, and
 * asks mActivityLauncher to show the terms.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.text.style.ClickableSpan;
import android.view.View;

class AtpAuthActivity$10 extends ClickableSpan {
    final AtpAuthActivity activity;

    AtpAuthActivity$10(AtpAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        this.activity.webViewOpened = true;
        this.activity.mActivityLauncher.launchTermsOfService(this.activity);
    }
}
