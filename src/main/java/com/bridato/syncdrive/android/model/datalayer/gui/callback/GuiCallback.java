package com.bridato.syncdrive.android.model.datalayer.gui.callback;

public interface GuiCallback<T0> {
}
