package com.bridato.syncdrive.android.model.homescreen.containers;


public class Base {
    public int getContainerType() {
        return 0;
    }
}
