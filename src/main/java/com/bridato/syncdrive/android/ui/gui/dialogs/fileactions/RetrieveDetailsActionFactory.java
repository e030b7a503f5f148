package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

/**
 * Makes the action that fetches and shows an item's details.
 */
public interface RetrieveDetailsActionFactory {
    RetrieveDetailsAction create(Activity activity);
}
