/*
 * Shows a screen telling the user that an app update is needed, with two choices. onCreate builds
 * the message text from the API configuration through UpgradeMessageHelper, passing the locale and
 * two fallback strings. It also reads the mandatory flag and the optional update address from the
 * intent. The upgrade button opens that address with a view intent and closes the screen. The exit
 * button and the back key both shut the whole application down through exitApplication. setUpViews
 * and refreshViews are empty, so authentication and connectivity callbacks leave the screen
 * unchanged.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.UpgradeMessageHelper;
import com.bridato.syncdrive.android.ui.R;

import java.util.Locale;

import javax.inject.Inject;

public class ApplicationUpgradeActivity extends MainActivity implements View.OnClickListener, Constants {

    /**
     * Set only when the "failure.updUrl" extra is present; while it is null, the upgrade button
     * does nothing.
     */
    String updateUrl;

    boolean mandatoryUpdate;

    /**
     * Filled by the injection adapter's injectFields, and read in onCreate to build the message.
     */
    @Inject
    ApiConfigUpdater mApiConfigUpdater;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_upgrade);

        UpgradeMessageHelper helper = new UpgradeMessageHelper(mApiConfigUpdater, true, Locale
                .getDefault().toString(), getString(R.string.upgrade_message_default), getString(R.string.upgrade_message_fallback));

        // Turns each literal backslash-n pair in the message text into an HTML break, so "Update
        // now\nThanks" is shown on two lines.
        Spanned message = Html
                .fromHtml(helper.getMessage().replace("\\n", "<br>"));

        TextView messageView = ((TextView)findViewById(R.id.upgrade_message));
        messageView.setText(message);

        findViewById(R.id.upgrade_button).setOnClickListener(this);
        findViewById(R.id.exit_button).setOnClickListener(this);

        mandatoryUpdate = getIntent().getBooleanExtra("mandatory_update", false);
        if (getIntent().hasExtra("failure.updUrl")) {
            updateUrl = getIntent().getStringExtra("failure.updUrl");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.visitScreen("MandatoryUpdateScreen");
    }

    public static String getAnalyticsPageName() {
        return "MCT_ApplicationUpgradePage";
    }

    /**
     * Called when a control is clicked
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upgrade_button) {
            // The action is tracked before the view intent starts, and this screen is finished
            // after it.
            if (updateUrl != null) {
                mInstrumentationManager.trackAction("MandatoryUpdateActionTaken");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                startActivity(intent);
                finish();
            }
        } else if (v.getId() == R.id.exit_button) {
            exitApplication();
        }
    }

    /**
     * @overrides android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns true, so it exits the application instead of going to a
        // previous screen; other keys go to the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // app is exiting because the user pressed back
                exitApplication();
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Sets the exited flag that getExited reports, marks the application state as exiting, and
     * then finishes every activity.
     */
    private void exitApplication() {
        setExited(true);
        mApiConfigManager.setApplicationState(ApplicationState.EXITING);
        finishAllActivities();
    }

    /**
     * override from abstract common activity
     */
    @Override
    protected void setUpViews(AuthResponseStage authStatus, boolean isOnline) {
    }

    /**
     * override from abstract common activity
     */
    @Override
    protected void refreshViews(boolean isSessionTerminated) {
    }

}
