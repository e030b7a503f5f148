/*
 * Broadcast receiver that keeps offline copies in step with vault sync. When offline access is
 * enabled, it reads the deleted or updated item list from the intent's serializable extra. It then
 * hands that list to a new background thread: VaultChangesBroadcastReceiver$1 for deletions and $2
 * for updates.
 */
package com.bridato.syncdrive.android.ui.offline;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FileNodeChanges;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;

public class VaultChangesBroadcastReceiver extends InjectedBroadcastReceiver implements Constants {

    @Inject
    OfflineAccessManager mOfflineAccessManager;
    @Inject
    Log mLog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before mOfflineAccessManager is read below.
        super.onReceive(context, intent);
        // When offline access is disabled, both actions are ignored and nothing is read from the
        // intent.
        if (mOfflineAccessManager.isEnabled()) {
            // Both the action and its extra must be present; an intent with the action but no
            // extra does nothing.
            if ("com.minonia.android.vault.sync.action.VAULT_SYNC_ITEMS_DELETED".equals(intent.getAction()) && intent.hasExtra("deleted_items")) {
                List<FileNode> items = (List<FileNode>) intent.getSerializableExtra("deleted_items");
                // A new thread is started for each broadcast, so onReceive returns without waiting
                // for the removals to finish.
                new Thread(new VaultChangesBroadcastReceiver$1(this, items)).start();
            }
            if ("com.minonia.android.vault.sync.action.VAULT_SYNC_ITEMS_UPDATED".equals(intent.getAction()) && intent.hasExtra("updated_items")) {
                List<FileNodeChanges> items = (List<FileNodeChanges>) intent.getSerializableExtra("updated_items");
                new Thread(new VaultChangesBroadcastReceiver$2(this, items)).start();
            }
        }
    }
}
