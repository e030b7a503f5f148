/*
 * Writes a ten-byte file under the app's external "offline" folder, then broadcasts the vault's
 * items-deleted action to this app with a FileNode whose content token and extension name that
 * file, and expects the file to be removed. The removal happens after the broadcast returns, so
 * the test polls for it, idling the main looper between short sleeps.
 */
package com.bridato.syncdrive.android.ui.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.minonia.android.vault.sync.dv.api.FileNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Offline access: an offline copy follows the vault, so a file deleted in the cloud leaves the device. */
@RunWith(RobolectricTestRunner.class)
public class VaultChangesBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineCopyOfADeletedVaultFileIsRemoved() throws Exception {
        // The file name is the node's content token, a dot and its extension as set below; if the
        // two disagree the file is left in place and the test fails.
        File offline = new File(app.getExternalFilesDir(null), "offline/token-1.jpg");
        offline.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(offline)) {
            out.write(new byte[10]);
        }
        assertTrue(offline.isFile());
        FileNode deleted = new FileNode();
        deleted.setContentToken("token-1");
        deleted.setExtension("jpg");
        ArrayList<FileNode> items = new ArrayList<FileNode>();
        items.add(deleted);
        // setPackage limits delivery to this app's receivers; the list travels as the
        // "deleted_items" extra, which ArrayList can carry because it is Serializable.
        app.sendBroadcast(new Intent("com.minonia.android.vault.sync.action.VAULT_SYNC_ITEMS_DELETED")
                .setPackage(app.getPackageName()).putExtra("deleted_items", items));
        // At most 50 rounds of 20 ms, about one second, before the final assertion decides.
        for (int i = 0; i < 50 && offline.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(offline.exists());
    }
}
