/*
 * A warning screen with a positive button plus either a neutral or a negative button, chosen by an
 * integer resource. Clicking the view with id R.id.ne makes sure syncing runs. It then either
 * opens UpgradeActivity or shows a dialog and keeps the screen open, depending on a boolean
 * resource. Any other click closes the screen, and every close stores a time stamp in preferences.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public class WarningButtonsActivity extends WarningActivity {

    @Inject
    ActivityLauncher mActivityLauncher;
    @Inject
    PreferencesEndPoint mPreferencesEndPoint;
    @Inject
    SyncDrive mSyncDrive;
    @Inject
    DialogFactory mDialogFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        DialogButtons dialogButtons = ((DialogButtons)findViewById(R.id.bM));
        dialogButtons.setPositiveButton(getString(R.string.nD), this);

        int iconMode = getResources().getInteger(R.integer.f);
        // Values 1 and 2 give a neutral second button and any other value a negative one; every
        // button sends its clicks to this activity's onClick.
        if(iconMode == 1 || iconMode == 2){
            dialogButtons.setNeutralButton(getString(R.string.hr), this);
        } else {
            dialogButtons.setNegativeButton(getString(R.string.co), this);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Store when this screen was closed as the remind-me-later time stamp.
        mPreferencesEndPoint.putLong("remind_me_later_time_stamp", System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ne) {
            // Sync is started only when the state is not already RUNNING, and the state is set
            // right after startSync, so a repeated click does not start it again.
            if (mApiConfigManager.getApplicationState() != ApplicationState.RUNNING){
                mSyncDrive.startSync();
                mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
            }
            if (getResources().getBoolean(R.bool.Z)) {
                boolean fromNab = mBaseActivityUtils.useDialogTheme();
                Intent intent = new Intent(this, UpgradeActivity.class);
                intent.putExtra("use_dialog_theme", fromNab);
                // Single-top is set only with the dialog theme, so an UpgradeActivity already on
                // top of the task is reused rather than stacked.
                if (fromNab) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
            } else {
                DialogFactory.createDialogWithResources(this, R.string.sH,
                        R.string.cC,
                        R.string.mc, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                // Returning skips finish, so this screen stays behind the dialog, whose only
                // button just dismisses the dialog.
                return;
            }
        }
        finish();
    }
}
