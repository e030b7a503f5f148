/*
 * Callbacks for roaming and phone call start and stop events.
 */
package com.bridato.syncdrive.android.model.util.listeners;

public interface TelephonyState$Listener extends AbstractStateReceiver.StateListener {
	void onRoamingStarted();

	void onRoamingStopped();

	void onCallStarted();

	void onCallStopped();
}
