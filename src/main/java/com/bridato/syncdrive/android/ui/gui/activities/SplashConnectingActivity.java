package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.view.Window;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.ui.R;

/**
 * The second launch screen, started by the splash with the main action. It keeps the splash on
 * screen while it hands its intent to the intent activity manager, which authenticates (or opens
 * the sign-in screens) and routes to the screen the intent names; then it closes.
 */
public class SplashConnectingActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getIntent().putExtra("is_app_entry_activity", true);
        super.onCreate(savedInstanceState, true);
        if (!getExited()) {
            setContentView(R.layout.splash_logo);
            mIntentActivityManager.startAuth(getIntent());
            finish();
        }
    }

    /**
     * Part of the launch, so valid in any application state, like the splash.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState applicationState) {
        return true;
    }

    @Override
    protected boolean hasAllowPermissionCheck() {
        return false;
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage stage, boolean moveToTab) {
    }

    @Override
    protected void refreshViews(boolean force) {
    }
}
