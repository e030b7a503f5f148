/*
 * An interface that declares no members and no constants.
 */
package com.bridato.syncdrive.android.model.homescreen;


public interface HomeScreenConstants {
}
