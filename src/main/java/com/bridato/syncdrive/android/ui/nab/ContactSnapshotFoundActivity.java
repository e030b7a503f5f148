/*
 * Screen shown when a contact snapshot is found, letting the user dismiss it or set the
 * contacts.sync setting. onCreate returns early if the base activity reports an exit, then closes
 * unless the launching intent carries certificate bytes the signature helper accepts, and only
 * then builds the view and cancels the related notification. The enable button writes
 * contacts.sync = 1 to the settings provider, shows a toast and closes.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.util.Log;

import javax.inject.Inject;

public class ContactSnapshotFoundActivity extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = ContactSnapshotFoundActivity.class
            .getSimpleName();
    @Inject Log mLog;
    @Inject ToastFactory mToastFactory;
    @Inject PackageSignatureHelper mPackageSignatureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getExited()) {
            return;
        }

        // The certificate comes from the cert_bytes extra; a rejected one finishes the activity
        // before any layout is set.
        if (!hasValidSignature()) {
            finish();
            return;
        }

        setActionBarTitle(R.string.aB);
        setContentView(R.layout.at);
        View confirmBtn = findViewById(R.id.bS);
        confirmBtn.setOnClickListener(this);

        View enableSyncBtn = findViewById(R.id.bX);
        enableSyncBtn.setOnClickListener(this);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(17900);
    }

    /**
     * Every application state except CRASHED is accepted for this screen.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        return state != ApplicationState.CRASHED;
    }

    private boolean hasValidSignature(){
        boolean isValidCert = false;
        Intent intent = getIntent();
        byte[] cert = intent.getByteArrayExtra("cert_bytes");
        isValidCert = mPackageSignatureHelper.isValidSignature(cert);
        return isValidCert;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bS) {
            finish();
        } else if (view.getId() == R.id.bX) {
            // Both the name and the value go into the row, and the name is also passed below as
            // the lookup key for updateSettingByName.
            ContentValues values = new ContentValues();
            values.put("name", "contacts.sync");
            values.put("value", 1);

            Settings.SettingsTable.updateSettingByName(getContentResolver(), "contacts.sync", values);

            mToastFactory.makeToast(getString(R.string.jL), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
