/*
 * Adds a hook that is called when the pin request returns 200.
 */
package com.minonia.android.contactsimport.callbacks;

public interface RequestPinCallback extends Callback {

    void onPinRequested();
}
