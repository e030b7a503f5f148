/*
 * Shows the get-started layout and, on its button, hands off to the wizard action with the carrier
 * extra carried over, closing itself so back from the wizard does not return here; back on this
 * page marks the app exiting instead.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.ui.R;

/**
 * The welcome page shown before the intro wizard when the wizard does not open directly: its
 * button opens the wizard with the chosen carrier; back leaves the app, as in the wizard.
 */
public class WizardGetStartedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base setup has already marked this screen exited, no layout or listener is set.
        if (getExited()) {
            return;
        }
        setContentView(R.layout.wizard_get_started);
        findViewById(R.id.wizard_get_started_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visitScreen("WizardGetStarted");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wizard_get_started_button) {
            Intent intent = new Intent("com.bridato.syncdrive.intent.action.WIZARD");
            // Copies the extra as it came; if it is absent, null is put, so the wizard sees the
            // same missing value.
            intent.putExtra("lastSelectedOpco", getIntent().getStringExtra("lastSelectedOpco"));
            // SINGLE_TOP reuses a wizard already on top of the task instead of stacking a second
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setExited(true);
            mApiConfigManager.setApplicationState(ApplicationState.EXITING);
            finish();
            // Consumes the key, so the base handling never runs for back.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
