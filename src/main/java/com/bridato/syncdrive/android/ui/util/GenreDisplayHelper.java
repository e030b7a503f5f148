/*
 * Maps a genre string to the text shown for it.
 */
package com.bridato.syncdrive.android.ui.util;

public interface GenreDisplayHelper {
    String displayGenre(String genre);
}
