package com.bridato.syncdrive.android.model.configuration;

/**
 * The platform generations that the start screen tells apart.
 */
public enum AndroidVersion {
    AFTER_2_0_VERSION
}
