package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.Bundle;

/**
 * An activity that swaps its content fragment for the one the given arguments describe.
 */
public interface FragmentsReplaceableInterface {
    void replaceFragment(Bundle args);
}
