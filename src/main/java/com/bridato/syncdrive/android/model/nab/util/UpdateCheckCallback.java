/*
 * Declares a class with no fields or methods of its own.
 */
package com.bridato.syncdrive.android.model.nab.util;


public class UpdateCheckCallback {
}
