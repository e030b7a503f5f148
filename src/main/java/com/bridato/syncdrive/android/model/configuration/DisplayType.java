package com.bridato.syncdrive.android.model.configuration;


public class DisplayType {
    public static final boolean WVGA = false;
}
