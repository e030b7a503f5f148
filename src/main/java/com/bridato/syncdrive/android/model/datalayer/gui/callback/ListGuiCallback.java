package com.bridato.syncdrive.android.model.datalayer.gui.callback;


public class ListGuiCallback<T0> {

    public static class ProgressAction {
    }
}
