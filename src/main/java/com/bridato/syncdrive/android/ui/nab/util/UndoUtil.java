package com.bridato.syncdrive.android.ui.nab.util;

/**
 * Process-wide state of the contacts undo: whether the history screen offers the undo button
 * (from a contacts restore until a new snapshot is taken or the restore is undone) and whether an undo restore was requested.
 */
public class UndoUtil {
    private static boolean showUndoButton;
    private static boolean undoRequest;

    public static boolean isShowUndoButton() {
        return showUndoButton;
    }

    public static void setShowUndoButton(boolean show) {
        showUndoButton = show;
    }

    public static void setUndoRequest(boolean request) {
        undoRequest = request;
    }
}
