package com.bridato.syncdrive.android.model.configuration;


public class DebugProperties {
    public static boolean isDebugEnabled(boolean arg0) {
        return false;
    }
}
