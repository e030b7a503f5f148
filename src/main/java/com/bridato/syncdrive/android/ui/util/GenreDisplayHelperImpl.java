/*
 * Swaps one configured genre name for a display label; both strings are read from resources once,
 * at construction.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GenreDisplayHelperImpl implements GenreDisplayHelper {

    private static final String TAG = GenreDisplayHelperImpl.class.getSimpleName();
    final String sourceGenre;
    final String displayGenreLabel;
    final boolean hasGenreLabels;

    @Inject
    public GenreDisplayHelperImpl(Resources resources, Log log) {
        sourceGenre = resources.getString(R.string.sC);
        displayGenreLabel = resources.getString(R.string.sD);
        // Both strings must be non-empty, otherwise displayGenre never substitutes anything.
        hasGenreLabels = !TextUtils.isEmpty(sourceGenre) && !TextUtils.isEmpty(displayGenreLabel);
    }

    @Override
    public final String displayGenre(final String genre) {
        // Only an exact, case-sensitive match is replaced; null, empty or other genres come back
        // unchanged.
        if (hasGenreLabels && !TextUtils.isEmpty(genre) && genre.equals(sourceGenre)) {
            return displayGenreLabel;
        }
        return genre;
    }

}
