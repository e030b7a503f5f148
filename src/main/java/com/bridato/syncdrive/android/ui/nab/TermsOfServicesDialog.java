/*
 * Shows the terms of service with its accept and decline buttons: initView makes the button bar
 * visible and sends both clicks to onClick, which on accept starts the sign-in action and passes
 * on the "lastSelectedOpco" extra this screen was started with.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Intent;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;

/**
 * The terms of service shown before sign-in: accepting goes on to the sign-in screen with the
 * chosen carrier, declining leaves.
 */
public class TermsOfServicesDialog extends TermsOfService implements View.OnClickListener {

    @Override
    public void initView() {
        View bar = findViewById(R.id.terms_of_service_buttons);
        bar.setVisibility(View.VISIBLE);
        findViewById(R.id.terms_of_service_accept).setOnClickListener(this);
        findViewById(R.id.terms_of_service_decline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.terms_of_service_accept) {
            Intent intent = new Intent("com.bridato.syncdrive.intent.action.AUTH");
            intent.putExtra("lastSelectedOpco", getIntent().getStringExtra("lastSelectedOpco"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Runs for both buttons, so decline only closes the screen, and accept closes it after the
        // sign-in screen has been started.
        finish();
    }
}
