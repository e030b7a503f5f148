package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils;

/**
 * Host of a RestoreFolderFragment, told the folder the user picked.
 */
public interface RestoreFolderFragment$RestoreFolderSelectionListener {
    void onFolderSelected(RestoreUtils.MobileFolder mobileFolder);
}
