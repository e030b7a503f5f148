/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.bridato.syncdrive.android.model.workers;


public class OperationIdCallback {
}
