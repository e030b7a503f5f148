/*
 * Declares no methods; implementing it only marks the type.
 */
package com.bridato.syncdrive.android.model.transport;


public interface OperationIdCallback {
}
