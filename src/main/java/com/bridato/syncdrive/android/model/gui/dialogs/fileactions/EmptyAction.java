package com.bridato.syncdrive.android.model.gui.dialogs.fileactions;


public class EmptyAction {
}
