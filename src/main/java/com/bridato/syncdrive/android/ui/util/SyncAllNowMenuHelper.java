/*
 * Drives the "sync all now" and "cancel sync" menu items. It keeps a cached backupInProgress flag,
 * updated when a menu item is picked, when one of four backup status preferences changes, or on
 * request, and checks it against the live preference values and SyncState before showing either
 * item. Picking sync starts a backup; picking cancel either cancels all syncs at once or, after
 * suspend(), first asks for confirmation in a dialog whose buttons call back into this object.
 * registerListeners() and unregisterListeners() must be paired and need mNabManager to have been
 * injected; NAB sync events start a default backup.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.NabSyncManager$NabSyncListener;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;

public class SyncAllNowMenuHelper implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, SharedPreferences.OnSharedPreferenceChangeListener, Constants, NabSyncManager$NabSyncListener
{
    @Inject
    protected ApiConfigManager mApiConfigManager;
    @Inject
    NabManager mNabManager;
    /**
     * Once suspend() is called it stays true; cancel then asks for confirmation instead of
     * cancelling at once.
     */
    private boolean suspended;
    private final Log log;
    private final SyncState syncState;
    private final SyncUtils syncUtils;
    private final NabUtil nabUtil;
    private final boolean reAuthenticate;
    private final PreferencesEndPoint preferences;
    private final OfflineModeManager offlineModeManager;
    private final DialogFactory dialogFactory;
    /**
     * Cached state; updateMenuVisibility() only treats a backup as running when this and the live
     * check both agree.
     */
    private boolean backupInProgress;
    private volatile AsyncTask.Status taskStatus;
    /**
     * Blocks a second confirmation dialog; cleared by onClick() or onDismiss().
     */
    private boolean dialogShowing;
    
    @Inject
    public SyncAllNowMenuHelper(final Log Log, final SyncState syncState, final SyncUtils syncUtils, final NabUtil nabUtil, final PreferencesEndPoint preferences, final OfflineModeManager offlineModeManager, final DialogFactory dialogFactory, @Named("reAuthenticateEndpoint") final boolean reAuthenticate) {
        this.suspended = false;
        this.taskStatus = AsyncTask.Status.RUNNING;
        this.dialogShowing = false;
        this.log = Log;
        this.syncState = syncState;
        this.syncUtils = syncUtils;
        this.nabUtil = nabUtil;
        this.preferences = preferences;
        this.offlineModeManager = offlineModeManager;
        this.dialogFactory = dialogFactory;
        this.reAuthenticate = reAuthenticate;
    }
    
    public final void suspend() {
        this.suspended = true;
    }
    
    /**
     * Adds this object to the shared preferences listeners and NAB sync listeners; without
     * unregisterListeners() it keeps receiving both callbacks.
     */
    public final void registerListeners() {
        this.preferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        this.mNabManager.getSyncManager().addSyncListener(this);
    }
    
    public final void unregisterListeners() {
        this.preferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        this.mNabManager.getSyncManager().removeSyncListener(this);
    }
    
    public final void refreshBackupState() {
        this.backupInProgress = this.isBackupRunning();
    }
    
    public final void markBackupActive() {
        this.backupInProgress = true;
    }
    
    /**
     * Returns true for both of its own items, even when a tap is ignored, and false for any other
     * item so the caller can handle it.
     */
    public final boolean handleMenuItem(final Context context, final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        boolean b;
        if (itemId == R.id.sync_all_now) {
            // Set before the backup starts so the next menu refresh can show cancel at once.
            this.backupInProgress = true;
            this.syncUtils.startBackupType(context.getApplicationContext(), 1);
            b = true;
        }
        else if (itemId == R.id.cancel_sync_all_now) {
            // While the confirmation dialog is up, further cancel taps are consumed and do
            // nothing.
            if (!this.dialogShowing) {
                // A dialog needs an Activity; when suspended but given a non-Activity context, the
                // cancel happens right away.
                if (this.suspended && context instanceof Activity) {
                    final DialogDetails details = new DialogDetails((Activity)context, DialogDetails.MessageType.INFORMATION, context.getString(R.string.cancel_sync_title), context.getString(R.string.cancel_sync_message), context.getString(R.string.cancel_sync_dismiss), null, context.getString(R.string.cancel_sync_confirm), this);
                    final AlertDialog dialog = DialogFactory.createDialog(details);
                    dialog.setOnDismissListener(this);
                    dialog.setOwnerActivity((Activity)context);
                    // Set before the dialog is shown so a quick second tap is already ignored.
                    this.dialogShowing = true;
                    this.dialogFactory.showOnUiThread((Activity)context, dialog);
                }
                else {
                    this.resetBackupState();
                }
            }
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }
    
    /**
     * Clears the cached flag first, so the menu shows sync again even if cancelling takes time.
     */
    private void resetBackupState() {
        this.backupInProgress = false;
        this.syncUtils.cancelAllSync();
    }
    
    public final boolean updateMenuVisibility(final Menu menu) {
        final MenuItem item = menu.findItem(R.id.sync_all_now);
        if (item != null) {
            // Sync is hidden and cancel shown only when both the cached flag and the live check
            // say running; example: cached true but all statuses 0 and not syncing shows sync and
            // hides cancel.
            item.setVisible(!this.backupInProgress || !this.isBackupRunning());
        }
        final MenuItem item2 = menu.findItem(R.id.cancel_sync_all_now);
        if (item2 != null) {
            item2.setVisible(this.backupInProgress && this.isBackupRunning());
        }
        // In offline mode, whichever item is visible is hidden while offline.
        if (this.offlineModeManager.isOfflineModeEnabled()) {
            final boolean offline = this.offlineModeManager.isOffline();
            if (item != null && item.isVisible()) {
                item.setVisible(!offline);
            }
            if (item2 != null && item2.isVisible()) {
                item2.setVisible(!offline);
            }
        }
        // Always returns false, whatever the items' visibility.
        return false;
    }
    
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        // Only the four backup status keys matter; any of them being 1 sets the flag. SyncState is
        // not checked here, unlike isBackupRunning().
        if ("backup_status".equals(s) || "contacts_backup_status".equals(s) || "settings_backup_status".equals(s) || "mm_backup_status".equals(s)) {
            this.backupInProgress = (sharedPreferences.getInt("backup_status", 0) == 1 || sharedPreferences.getInt("contacts_backup_status", 0) == 1 || sharedPreferences.getInt("settings_backup_status", 0) == 1 || sharedPreferences.getInt("mm_backup_status", 0) == 1);
        }
    }
    
    private boolean isBackupRunning() {
        // A status of 1 in any of the four keys, or an active sync, counts as running; missing
        // keys read as 0.
        return this.preferences.getSharedPreferences().getInt("backup_status", 0) == 1 || this.preferences.getSharedPreferences().getInt("mm_backup_status", 0) == 1 || this.preferences.getSharedPreferences().getInt("settings_backup_status", 0) == 1 || this.preferences.getSharedPreferences().getInt("contacts_backup_status", 0) == 1 || this.syncState.isSyncing();
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The button index is ignored, so any button that has this listener cancels all syncs.
        this.dialogShowing = false;
        this.resetBackupState();
    }
    
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        this.dialogShowing = false;
    }
    
    @Override
    public final void onNabSyncEvent() {
        // Each NAB sync event starts the default backup; backupInProgress is not changed here.
        this.syncUtils.runDefaultBackup();
    }
}
