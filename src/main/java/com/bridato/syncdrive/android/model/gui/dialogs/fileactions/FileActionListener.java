/*
 * Callback for a chosen file action, with variants carrying a text value or an arbitrary data
 * object, each returning a boolean.
 */
package com.bridato.syncdrive.android.model.gui.dialogs.fileactions;

public interface FileActionListener {
    boolean onFileAction(FileAction fileAction);
    boolean onFileActionWithText(FileAction fileAction, String password);
    boolean onFileActionWithData(FileAction fileAction, Object data);
}
