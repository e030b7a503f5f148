package com.bridato.syncdrive.android.model.gui.description.local;

public class LocalDescriptionChecker {

    public static class LocalContentsInfo {
    }
}
