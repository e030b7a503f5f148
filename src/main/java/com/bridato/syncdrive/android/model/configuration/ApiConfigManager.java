package com.bridato.syncdrive.android.model.configuration;

public class ApiConfigManager {

    public static interface ApiConfigManagerChangeListener {
    }
}
