package com.bridato.syncdrive.android.model.gui.dialogs.fileactions;

import android.os.Bundle;

public class EmptyAction {
    public EmptyAction() {
    }
    public EmptyAction(Bundle arg0, int arg1) {
    }
}
