/*
 * Callback that receives whether device storage is currently low.
 */
package com.bridato.syncdrive.android.model.util.listeners;

public interface StorageState$Listener extends AbstractStateReceiver.StateListener {
	void onStorageStageChanged(boolean lowStorage);
}
