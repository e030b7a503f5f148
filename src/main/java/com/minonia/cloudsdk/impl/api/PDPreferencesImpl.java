/*
 * Plain holder of SDK settings: a string naming the authentication manager class and boolean
 * switches for logging, optimisation, sync usage and repository folder handling. The setters
 * marked @Override come from IPDPreferences, and the is-getters in this class read the flags back.
 */
package com.minonia.cloudsdk.impl.api;

import com.minonia.cloudsdk.api.IPDPreferences;

/** The SDK settings the app adjusts at start (see CloudSDK.setPreference). */
public class PDPreferencesImpl implements IPDPreferences {
    /**
     * Null until setAuthenticationManagerClass is called.
     */
    private String authenticationManagerClass;
    /**
     * Defaults to true, and this class has no setter for it, so getRepoFolderAuto returns true.
     */
    private boolean repoFolderAuto = true;
    /**
     * This flag and the ones after it start false until their setters run.
     */
    private boolean repoFolderAutoNewModeEnabled;
    private boolean debugLog;
    private boolean perfLog;
    private boolean osgOptimisation;
    private boolean syncUsage;

    @Override
    public String getAuthenticationManagerClass() {
        return authenticationManagerClass;
    }

    public void setAuthenticationManagerClass(String className) {
        this.authenticationManagerClass = className;
    }

    @Override
    public boolean getRepoFolderAuto() {
        return repoFolderAuto;
    }

    @Override
    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    @Override
    public void setOSGOptimisation(boolean enabled) {
        osgOptimisation = enabled;
    }

    public boolean isOSGOptimisation() {
        return osgOptimisation;
    }

    @Override
    public void setPerfLog(boolean enabled) {
        perfLog = enabled;
    }

    public boolean isPerfLog() {
        return perfLog;
    }

    @Override
    public void setRepoFolderAutoNewModeEnabled(boolean enabled) {
        repoFolderAutoNewModeEnabled = enabled;
    }

    public boolean isRepoFolderAutoNewModeEnabled() {
        return repoFolderAutoNewModeEnabled;
    }

    @Override
    public void setSyncUsage(boolean enabled) {
        syncUsage = enabled;
    }

    public boolean isSyncUsage() {
        return syncUsage;
    }
}
