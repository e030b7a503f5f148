package com.bridato.syncdrive.android.model.datalayer.gui.callback;

public class AbstractGuiCallback<T0> {
}
