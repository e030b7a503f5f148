/*
 * Task run on its own thread that re-queues files already held offline when the vault reports them
 * changed. For each change whose old and updated FileNode are both present and whose old node is
 * in the DOWNLOADED state, the old entry is removed and the updated node is enqueued.
 */
package com.bridato.syncdrive.android.ui.offline;

import com.minonia.android.vault.sync.dv.api.FileNodeChanges;
import com.minonia.containers.DescriptionItem;

import java.util.List;

class VaultChangesBroadcastReceiver$2 implements Runnable {
    final VaultChangesBroadcastReceiver receiver;
    final List items;

    VaultChangesBroadcastReceiver$2(final VaultChangesBroadcastReceiver receiver, final List items) {
        this.receiver = receiver;
        this.items = items;
    }

    @Override
    public void run() {
        for (FileNodeChanges item : (List<FileNodeChanges>) this.items) {
            // Changes missing either node are left alone, as are nodes that are pending, failed or
            // not offline at all.
            if (item.getFileNode() != null && item.getUpdatedFileNode() != null && this.receiver.mOfflineAccessManager.getOfflineState(item.getFileNode()) == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
                // Replace the downloaded copy with the updated node
                this.receiver.mOfflineAccessManager.removeOfflineNode(item.getFileNode());
                this.receiver.mOfflineAccessManager.enqueueNode(item.getUpdatedFileNode());
            }
        }
    }
}
