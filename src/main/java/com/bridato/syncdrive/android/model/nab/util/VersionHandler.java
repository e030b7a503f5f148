/*
 * A single injected instance that holds the app's current and previous version strings and a
 * what's-new upgrade flag. It only stores what callers set, starting with null versions and false,
 * and compares or derives nothing itself.
 */
package com.bridato.syncdrive.android.model.nab.util;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class VersionHandler {

    @Inject
    public VersionHandler() {
    }
    private String currentVersion;
    private String oldVersion;
    private boolean whatsNewUpgrade;
    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }
    public String getCurrentVersion() {
        return currentVersion;
    }
    public String getOldVersion() {
        return oldVersion;
    }
    public void setWhatsNewUpgrade(boolean whatsNewUpgrade) {
        this.whatsNewUpgrade = whatsNewUpgrade;
    }
    public boolean isWhatsNewUpgrade() {
        return whatsNewUpgrade;
    }
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
