/*
 * An empty class: it declares no fields or methods and holds no state.
 */
package com.bridato.syncdrive.android.model.util.listeners;


public class ClearNotifsBroadcastReceiver {
}
