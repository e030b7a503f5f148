package com.bridato.syncdrive.android.model.homescreen.containers;


public class Base {
    public boolean getContainerType() {
        return false;
    }
}
