package com.bridato.syncdrive.android.model.migration;


public class MigrationInfo {
    public boolean Status;
    public boolean getStatus() {
        return false;
    }
    public boolean parse(Object arg0, String arg1) {
        return false;
    }
}
