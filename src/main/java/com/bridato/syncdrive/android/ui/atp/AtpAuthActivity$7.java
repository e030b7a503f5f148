package com.bridato.syncdrive.android.ui.atp;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridato.syncdrive.android.ui.gui.activities.WelcomeActivity;

/**
 * The carrier part of the sign-in text: goes back to the carrier choice, keeping the selected one.
 */
class AtpAuthActivity$7 extends ClickableSpan {
    final AtpAuthActivity activity;

    AtpAuthActivity$7(AtpAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        Intent intent = new Intent(this.activity, WelcomeActivity.class);
        intent.putExtra("lastSelectedOpco", this.activity.selectedOpco);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
