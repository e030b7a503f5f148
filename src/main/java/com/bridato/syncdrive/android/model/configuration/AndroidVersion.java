package com.bridato.syncdrive.android.model.configuration;


public class AndroidVersion {
    public static final String AFTER_2_0_VERSION = "AFTER_2_0_VERSION";
}
