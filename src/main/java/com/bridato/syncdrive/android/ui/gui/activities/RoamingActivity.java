/*
 * Asks the user whether to sync while roaming, using the shared question-dialog layout. When the
 * stored roaming_sync_dont_ask flag is already set, onCreate reports RESULT_OK and closes without
 * showing anything. Otherwise the result starts as RESULT_CANCELED, and only a click on a button
 * other than the negative one turns it to OK. The optional check box lets an accepting user store
 * the flag so that later launches skip the dialog. While the dialog is shown, the activity listens
 * to ConnectivityState and closes itself on the second connectivity event it receives.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState.Listener;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;
import com.minonia.storage.preferences.PreferencesEndPoint;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class RoamingActivity extends MainActivity implements View.OnClickListener,
        Listener {

    @Inject
    PreferencesEndPoint    mPreferenceEndPoint;

    @Inject
    ConnectivityState  mConnectivityState;

    /**
     * The first connectivity callback only sets this flag, and any later callback finishes the
     * dialog; it is read and written inside the two synchronized callbacks.
     */
    private boolean connectivityEventSeen = false;

    /**
     * Returned by isListening and true only between addListener and removeListener; volatile, so a
     * read from another thread sees the latest write.
     */
    private volatile boolean listening = false;

    /**
     * Stays null when the intent has no extras, and in that case onClick neither stores the flag
     * nor changes the CANCELED result.
     */
    private CheckBox dontShowAgainCheckBox;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before any layout is set or any listener is added when getExited reports that the
        // activity has already exited.
        if (getExited()) {
            return;
        }

        // The flag is only ever stored as true from the accept path of onClick, so a stored true
        // means consent was already given and the dialog never appears.
        if (mPreferenceEndPoint.getBoolean("roaming_sync_dont_ask")) {
            setResult(RESULT_OK);
            this.finish();
            return;
        }

        setContentView(R.layout.question_dialog);

        // Sets the default result, so leaving through the back key or through a connectivity event
        // reports CANCELED.
        setResult(RESULT_CANCELED);
        DialogButtons buttonBar = (DialogButtons) findViewById(R.id.dialog_buttons);
        buttonBar.setPositiveButton(getString(R.string.roaming_positive_button), this);
        buttonBar.setNegativeButton(getString(R.string.roaming_negative_button), this);
        buttonBar.setPositiveButtonListener(this);
        buttonBar.setNegativeButtonListener(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("CUSTOM_TITLE")) {
                DialogTitle title = (DialogTitle) findViewById(R.id.dialog_title);
                title.setTitle(extras.getString("CUSTOM_TITLE"));
            }
            if (extras.containsKey("CUSTOM_TEXT")) {
                TextView message = (TextView) findViewById(R.id.dialog_message);
                message.setText(extras.getString("CUSTOM_TEXT"));
            }
            dontShowAgainCheckBox = (CheckBox) findViewById(R.id.dont_show_again_check_box);
            // getBoolean returns false for an absent key, so the check box is shown unless the
            // caller explicitly passes true.
            if (dontShowAgainCheckBox != null && !extras.getBoolean("HIDE_DONT_SHOW_AGAIN_CHECK_BOX")) {
                dontShowAgainCheckBox.setText(R.string.dont_show_again);
                dontShowAgainCheckBox.setVisibility(View.VISIBLE);
                dontShowAgainCheckBox.setChecked(false);
                dontShowAgainCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    // A single timer belongs to this listener; each check cancels it and schedules
                    // on a new one, so rapid toggling leaves at most one pending focus request.
                    private Timer mTimer = new Timer();

                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (isChecked) {
                            mTimer.cancel();
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                public void run() {
                                    // Views change focus on the UI thread only, not on the timer's.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            buttonView.setFocusableInTouchMode(true);
                                            buttonView.requestFocus();
                                        }
                                    });
                                }
                            }, 500);
                        }
                    }
                });
            }
        }

        // The flag is set before registering so that isListening already returns true when
        // ConnectivityState first sees this listener.
        listening = true;
        mConnectivityState.addListener(this);
    }

    @Override
	protected void onDestroy() {
        // Listening stops and the listener is unregistered before the base class tears down, so no
        // connectivity callback reaches the activity afterwards.
        listening = false;
        mConnectivityState.removeListener(this);
        super.onDestroy();
        if (getExited()) {
            // don't do anything.
        }
    }

    @Override
    protected void setUpViews(AuthResponseStage stage, boolean authExtra) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
	protected void refreshViews(boolean showProgress) {
        // ignore
    }

    @Override
    public void onClick(View v) {

        if (dontShowAgainCheckBox != null) {

            boolean doNotShowAgain = dontShowAgainCheckBox.isChecked();

            // Any view except the negative button counts as acceptance. For example, accepting
            // with the box checked stores true, while accepting with it unchecked stores false,
            // and both report OK.
            if (v.getId() != R.id.negative_button) {
                // If OK button is clicked we set result ok
                mPreferenceEndPoint.putBoolean("roaming_sync_dont_ask", doNotShowAgain);
                setResult(RESULT_OK);

            } else {
                // If No Thanks button is clicked we set result CANCELED; the flag means consent,
                // so a refusal leaves it off and the question comes again
                mPreferenceEndPoint.putBoolean("roaming_sync_dont_ask", false);
            }

        }

        // finish is reached on every click, with or without the check box.
        finish();
    }

    @Override
    public final synchronized void onNetworkDisconnected() {
        // Both callbacks share one counter. For example, connected followed by disconnected
        // finishes the dialog on the second event, whichever kinds they are.
        if (connectivityEventSeen) {
            finish();
        } else {
            connectivityEventSeen = true;
        }
    }

    @Override
    public final synchronized void onNetworkConnected(int code) {
        if (connectivityEventSeen) {
            finish();
        } else {
            connectivityEventSeen = true;
        }
    }

    @Override
    public boolean isListening() {
        return this.listening;
    }
}
