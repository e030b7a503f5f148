/*
 * An interface with no members, so implementing or referencing it brings in no constants or
 * methods.
 */
package com.bridato.syncdrive.android.model.homescreen.engine;


public interface Constants {
}
