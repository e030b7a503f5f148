/*
 * Task run on its own thread that removes each non-null FileNode in the deleted-items list from
 * offline access through the receiver's OfflineAccessManager.
 */
package com.bridato.syncdrive.android.ui.offline;

import com.minonia.android.vault.sync.dv.api.FileNode;

import java.util.List;

class VaultChangesBroadcastReceiver$1 implements Runnable {
    final VaultChangesBroadcastReceiver receiver;
    final List items;

    VaultChangesBroadcastReceiver$1(final VaultChangesBroadcastReceiver receiver, final List items) {
        this.receiver = receiver;
        this.items = items;
    }

    @Override
    public void run() {
        for (FileNode item : (List<FileNode>) this.items) {
            // Null entries in the list are skipped rather than passed to removeOfflineNode.
            if (item != null) {
                this.receiver.mOfflineAccessManager.removeOfflineNode(item);
            }
        }
    }
}
