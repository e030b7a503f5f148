package com.bridato.syncdrive.android.model.homescreen.engine;


public class File {
    public String getContentUri() {
        return null;
    }
}
