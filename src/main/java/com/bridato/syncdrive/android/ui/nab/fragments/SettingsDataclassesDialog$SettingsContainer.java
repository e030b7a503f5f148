package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.ui.nab.model.DataClass;

/**
 * An activity that hosts the data-classes dialog and hears of its life and of saved settings.
 */
public interface SettingsDataclassesDialog$SettingsContainer {

    void onDataClassSettingUpdated(DataClass[] dataClasses);

    void onDialogDismissed();

    void onDialogBackKeyPressed();

    void onDialogShown();
}
