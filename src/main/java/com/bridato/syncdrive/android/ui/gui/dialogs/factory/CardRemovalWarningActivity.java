/*
 * Shows a warning activity that listens for the app's card-changed broadcast while it exists. When
 * an insert broadcast arrives, it checks the storage states. Unless the primary is mounted and the
 * secondary unmounted, it starts UploadMediaActivity as single-top and finishes the warning
 * through a static reference to the newest instance.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity;
import com.minonia.storage.HandsetStorageDetectionReason;
import com.minonia.storage.Storage;

import javax.inject.Inject;

public class CardRemovalWarningActivity extends WarningActivity {
    @Inject
    Storage mStorage;

    private final BroadcastReceiver CardRemovalReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("com.bridato.syncdrive.android.ui.SD_CARD_CHANGED".equals(intent.getAction())) {
                if (intent.hasExtra("com.bridato.syncdrive.android.ui.SD_CARD_INSERT_EXTRA")) {
                    if (intent.getExtras().getBoolean("com.bridato.syncdrive.android.ui.SD_CARD_INSERT_EXTRA")) {
                        // Both states are read with read-only access. Only the pair primary
                        // "mounted" with secondary "unmounted" (case ignored) keeps the warning
                        // open; every other combination leads to the relaunch.
                        if (mStorage.getPrimaryStorageState("CardRemovalWarningActivity", HandsetStorageDetectionReason.READ_ONLY_ACCESS).equalsIgnoreCase("mounted") 
                                && mStorage.getSecondaryStorageState("CardRemovalWarningActivity", HandsetStorageDetectionReason.READ_ONLY_ACCESS).equalsIgnoreCase("unmounted")) {
                            // The card is still unmounted; the warning stays open.
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("use_dialog_theme", CardRemovalWarningActivity.this.showTabletUI());
                            bundle.putBoolean("start_perv_view_after_reinsert", true);
                            Intent newIntent = new Intent(CardRemovalWarningActivity.this, UploadMediaActivity.class);
                            newIntent.putExtras(bundle);
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            CardRemovalWarningActivity.this.startActivity(newIntent);
                            // Finishes through the static reference, which points to this instance
                            // unless a newer one has been created since.
                            CardRemovalWarningActivity.finishActiveInstance();
                        }
                    }
                }
            }
        }
    };
    private static WarningActivity activeInstance;

    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so that the newest instance is the one finishActiveInstance
        // targets.
        activeInstance = this;
        super.onCreate(bundle);
        registerReceiver(this.CardRemovalReceiver, new IntentFilter("com.bridato.syncdrive.android.ui.SD_CARD_CHANGED"));
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiverSafely(this.CardRemovalReceiver);
        // Cleared only when it still points here, so destroying an older instance does not drop
        // the reference to a newer one.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }

    public static void finishActiveInstance() {
        if (activeInstance != null) {
            activeInstance.finish();
        }
    }
}
