/*
 * Abstract base for backup screens, holding the injected preferences, sync state and sync helper.
 * It builds an options menu with the backup item hidden. The first start_backup press starts
 * backup type 1 and closes the activity, and any later press cancels all sync. isBackupInProgress
 * combines four stored status flags with the live sync state.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public abstract class BaseBackupContact extends BaseActivity implements
        Constants {

    @Inject
    protected PreferencesEndPoint mPreferencesEndPoint;

    @Inject
    protected SyncState mSyncState;

    @Inject
    protected SyncUtils mSyncUtils;

    /**
     * Set on the first start_backup press so that later presses in the same instance cancel sync
     * instead of starting another backup.
     */
    protected boolean backupStarted = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup_contact, menu);
        // The null check means a menu without a backup item is left alone instead of failing.
        MenuItem backupItem = menu.findItem(R.id.backup);
        if (backupItem != null) {
            backupItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The help item changes only when offline mode is available: it is hidden while the
        // offline switch is on and shown while it is off. The backup item stays hidden in this
        // branch.
        if (mOfflineModeManager.isOfflineModeAvailable()) {
            boolean offlineSwitchEnabled = mOfflineModeManager.isOfflineSwitchEnabled();

            final MenuItem helpMenuItem = menu.findItem(R.id.help);
            final MenuItem backupMenuItem = menu.findItem(R.id.backup);
            backupMenuItem.setVisible(false);

            if (helpMenuItem != null) {
                helpMenuItem.setVisible(!offlineSwitchEnabled);
            }
            backupMenuItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
            public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.start_backup) {
            if (!backupStarted) {
                backupStarted = true;
                // The application context is passed so the backup request does not hold a
                // reference to this activity, which finishes on the next line.
                mSyncUtils.startBackupType(getApplicationContext(), 1);
                finish();
            } else
                mSyncUtils.cancelAllSync();

        } else if (itemId == R.id.help) {
            startActivity(new Intent(this, HelpActivity.class));

        } else {
            // Items not handled here go to the superclass, and its result is returned unchanged.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    // A stored status of 1 marks that backup type as running.
    protected final boolean isBackupInProgress() {
        // A missing key reads as 0, so it counts as not running. The check stops at the first
        // status equal to 1 and asks the sync state only when all four flags are off.
        return (mPreferencesEndPoint.getPreferences().getInt("backup_status", 0) == 1) ||
                (mPreferencesEndPoint.getPreferences().getInt("mm_backup_status", 0) == 1) ||
                (mPreferencesEndPoint.getPreferences().getInt("settings_backup_status", 0) == 1) ||
                (mPreferencesEndPoint.getPreferences().getInt("contacts_backup_status", 0) == 1) ||
                mSyncState.isSyncing();
    }
}
