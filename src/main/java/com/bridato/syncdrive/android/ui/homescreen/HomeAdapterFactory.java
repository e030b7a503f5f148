/*
 * Builds a HomeAdapter for an activity, given the width and height for album tile images.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import android.app.Activity;

public interface HomeAdapterFactory {
    HomeAdapter createAdapter(Activity activity, int imageWidth, int imageHeight);
}
