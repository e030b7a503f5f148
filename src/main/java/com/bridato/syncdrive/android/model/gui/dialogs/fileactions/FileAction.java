package com.bridato.syncdrive.android.model.gui.dialogs.fileactions;

import android.os.Bundle;

/**
 * One user action on cloud files (download, upload, delete, favourite, details, album update...).
 * execute starts it with its arguments and reports to the listener; getActionType tells the
 * listener which kind of action reports.
 */
public interface FileAction {

    boolean execute(Bundle arguments, FileActionListener listener);

    int getActionType();

    Bundle getArguments();
}
