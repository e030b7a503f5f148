/*
 * Status screen for a contact upload or download that is paused or running. onCreate closes at
 * once if the cert_bytes extra fails the signature check. It then reads the pause reason from
 * saved state or the intent and shows either a network-switching layout or a status layout with
 * messages chosen by that reason. While resumed it listens to battery state and closes when the
 * battery is reported OK. The cancel button stops all sync, and destroying the screen cancels all
 * notifications.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.application.SyncDrive;

import javax.inject.Inject;

public class ContactUploadDownloadStatusActivity extends BaseActivity
        implements View.OnClickListener, Constants, BatteryState.Listener, PagingActivity {

    /**
     * Pause reason code: 256 selects the battery texts, bit 0x80 the application texts, and 0 the
     * no-pause text. It is saved across recreation in onSaveInstanceState.
     */
    private int pauseReason = 0;

    @Inject
    BatteryState mBatteryState;

    @Inject
    PackageSignatureHelper mPackageSignatureHelper;

    @Inject
    SyncUtils mSyncUtils;

    @Inject
    SyncDrive mSyncDrive;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Setup is skipped entirely when the base class has already marked the activity as
        // exiting.
        if (!getExited()) {
            Intent intent = getIntent();
            // An intent without cert_bytes passes null to the helper. On a failed check the
            // activity finishes and returns before any layout is set.
            if (!mPackageSignatureHelper.isValidSignature(intent.getByteArrayExtra("cert_bytes"))) {
                finish();
                return;
            }

            // Saved state takes priority, so a recreated screen keeps the reason it had instead of
            // rereading the intent. Both reads default to 0.
            if (savedInstanceState != null) {
                pauseReason = savedInstanceState.getInt("pause_reason");
            } else {
                pauseReason = getIntent().getIntExtra("pause_reason", 0);
            }

            // When network switching applies, only that layout is shown, and no buttons or status
            // texts are set up.
            if (mNetworkSwitchingDialogs.checkNetworkSwitching(this)) {
                setContentView(R.layout.network_switching);
            } else {

                setContentView(R.layout.contact_upload_download_status);

                TextView title = (TextView) findViewById(R.id.status_title);
                title.setText(R.string.contact_status_title);


                TextView contact = (TextView) findViewById(R.id.status_contact);
                contact.setText(R.string.contact_status_text);

                View cancelButton = findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(this);

                // Checks run in order: exactly 256, then any value with bit 0x80, then 0. For
                // example, 129 (0x81) shows the application message, while a value such as 1
                // matches nothing and leaves the layout's default text.
                if (pauseReason == 256) {
                    ((TextView) findViewById(R.id.status_message)).setText(getString(R.string.paused_reason_battery));
                } else if ((pauseReason & 0x80) != 0) {
                    ((TextView) findViewById(R.id.status_message)).setText(getString(R.string.paused_reason_application));
                } else if (pauseReason == 0) {
                    ((TextView) findViewById(R.id.status_message)).setText(getString(R.string.paused_reason_none));
                }
                // The detail line uses exact matches: 256 shows the low-battery threshold as a
                // percentage, so 0.2 becomes "20". Only exactly 128 shows the application detail,
                // so 129 gets the message without the detail.
                if (pauseReason == 256) {
                    // onCreate runs on the UI thread, so runOnUiThread executes this immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TextView tv = (TextView) findViewById(R.id.status_detail);
                            if (tv != null) {
                                tv.setText(String.format(getString(R.string.paused_reason_battery_detail), Integer.toString(
                                        Math.round(mApiConfigManager.getLowBatteryThreshold() * 100))));
                            }
                        }
                    });

                } else if (pauseReason == 128) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TextView tv = (TextView) findViewById(R.id.status_detail);
                            if (tv != null) {
                                tv.setText(getString(R.string.paused_reason_application_detail));
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The battery listener is registered only while the activity is resumed and removed in
        // onPause before the superclass pauses. onBatteryOk therefore cannot finish a paused
        // screen.
        mBatteryState.addListener(this);
    }

    @Override
    protected void onPause() {
        mBatteryState.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Notifications are cleared before the superclass teardown whenever the screen is
        // destroyed, including after a cancel or a failed signature check.
        mSyncDrive.cancelAllNotifications();
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        if (getActivity() != null) {
            // The reason stored here is the value onCreate reads back when the activity is
            // recreated.
            outState.putInt("pause_reason", pauseReason);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            // Cancel stops all sync, not only the contact transfer, and then closes the screen.
            mSyncUtils.cancelAllSync();
            finish();
        }
    }

    @Override
    public boolean isListening() {
        return true;
    }

    @Override
    public void onBatteryOk() {
        // A recovered battery ends the paused state shown here, so the screen closes; a
        // low-battery report changes nothing.
        finish();
    }

    @Override
    public void onBatteryLow() {

    }

    @Override
    public final void refreshPage() {
        // A refresh request closes the screen rather than reloading it.
        finish();
    }

    @Override
    public final String getPagingKey() {
        return null;
    }

    @Override
    public final void clearPaging() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final void setLoading(boolean isLoading) {

    }



    @Override
    public final QueryDto buildQuery(String configuration) {
        return null;
    }
    
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState appState) {
        // Only the CRASHED state blocks this activity; every other application state is accepted.
        if (appState == ApplicationState.CRASHED) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isPagingActive() {
        return true;
    }
}
