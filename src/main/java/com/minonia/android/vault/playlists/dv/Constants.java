/*
 * Declares an empty interface with no constants or methods.
 */
package com.minonia.android.vault.playlists.dv;

public interface Constants {

}
