/*
 * Stand-in for Google Play services' wearable Node (com.google.android.gms.wearable, not served
 * by any registry): a connected wearable device.
 */
package com.google.android.gms.wearable;

public interface Node {
}
