package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;

import javax.inject.Inject;

/**
 * The question of the "err_backup_on_mobile" warning, asked when a backup set to Wi-Fi only finds
 * the device on mobile data: yes backs up now over mobile data, no leaves it waiting for Wi-Fi.
 */
public class BackupOnMobileQuestionActivity extends BaseActivity implements View.OnClickListener {

    /** A manual backup (1) that the user confirmed for mobile data (2). */
    static final int MANUAL_MOBILE_CONFIRMED = 3;

    @Inject
    SyncUtils mSyncUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getExited()) {
            return;
        }
        setContentView(R.layout.question_dialog);
        ((DialogTitle) findViewById(R.id.dialog_title)).setTitle(R.string.backup_on_mobile_title);
        ((TextView) findViewById(R.id.dialog_message)).setText(R.string.backup_on_mobile_message);
        DialogButtons buttonBar = (DialogButtons) findViewById(R.id.dialog_buttons);
        buttonBar.setPositiveButton(getString(R.string.backup_on_mobile_positive_button), this);
        buttonBar.setNegativeButton(getString(R.string.backup_on_mobile_negative_button), this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positive_button) {
            mSyncUtils.startBackupType(getApplicationContext(), MANUAL_MOBILE_CONFIRMED);
        }
        finish();
    }
}
