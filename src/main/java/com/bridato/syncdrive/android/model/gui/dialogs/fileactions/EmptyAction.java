package com.bridato.syncdrive.android.model.gui.dialogs.fileactions;

import android.os.Bundle;

/** An action with nothing left to run: it only tells the listener which action ended, and with what arguments. */
public class EmptyAction implements FileAction {
    private final Bundle arguments;
    private final int actionType;

    public EmptyAction() {
        this(null, 0);
    }

    public EmptyAction(Bundle arguments, int actionType) {
        this.arguments = arguments;
        this.actionType = actionType;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    @Override
    public boolean execute(Bundle arguments, FileActionListener listener) {
        return false;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }
}
