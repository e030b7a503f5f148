package com.bridato.syncdrive.android.model.nab.util;


public class VersionHandler {
    public void setOldVersion(String arg0) {
        
    }
    public int getCurrentVersion() {
        return 0;
    }
    public boolean getOldVersion() {
        return false;
    }
    public void setWhatsNewUpgrade(boolean arg0) {
        
    }
    public boolean isWhatsNewUpgrade() {
        return false;
    }
    public void setCurrentVersion(String arg0) {
        
    }
}
