package com.bridato.syncdrive.android.model.gui.dialogs.fileactions;

import android.os.Bundle;

/**
 * An action on files chosen by the user (download, delete, share, ...). execute starts it with its
 * arguments and reports to the listener; it returns true when the action started.
 */
public interface FileAction {

    int getActionType();

    boolean execute(Bundle arguments, FileActionListener listener);

    Bundle getArguments();
}
