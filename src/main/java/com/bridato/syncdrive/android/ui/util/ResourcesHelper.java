package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads dimensions and texts from the application's resources for the views that lay themselves
 * out in code.
 */
@Singleton
public class ResourcesHelper {

    private final Resources resources;

    @Inject
    public ResourcesHelper(Resources resources) {
        this.resources = resources;
    }

    public final int getDimensionPixelSize(int id) {
        return resources.getDimensionPixelSize(id);
    }

    /**
     * The dimension in pixels, truncated to a whole pixel.
     */
    public final int getDimension(int id) {
        return (int) resources.getDimension(id);
    }

    public final CharSequence getText(int id) {
        return resources.getText(id);
    }
}
