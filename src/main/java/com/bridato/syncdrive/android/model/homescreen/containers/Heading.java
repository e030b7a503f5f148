package com.bridato.syncdrive.android.model.homescreen.containers;


public class Heading {
    public Object getPeriod() {
        return null;
    }
}
