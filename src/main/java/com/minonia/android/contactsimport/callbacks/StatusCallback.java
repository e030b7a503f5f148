/*
 * A subtype of Callback that declares no methods of its own.
 */
package com.minonia.android.contactsimport.callbacks;

public interface StatusCallback extends Callback {

}
