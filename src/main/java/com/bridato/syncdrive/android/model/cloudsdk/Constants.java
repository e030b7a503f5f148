/*
 * Empty interface with no members; MessageHandler implements it.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

public interface Constants {
}
