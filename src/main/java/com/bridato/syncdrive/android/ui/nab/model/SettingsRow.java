package com.bridato.syncdrive.android.ui.nab.model;

/**
 * One row of the settings list: its id (which the settings screen switches on), title, an
 * optional second line, and whether it is the row shown in the detail pane.
 */
public class SettingsRow {
    public final int mId;
    public final String mTitle;
    public String mSecondaryTitle;
    public boolean mSelected;

    public SettingsRow(int id, String title) {
        mId = id;
        mTitle = title;
    }
}
