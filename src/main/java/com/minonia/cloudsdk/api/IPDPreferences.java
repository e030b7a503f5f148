/*
 * SDK preference switches: reads the authentication manager class name and the automatic
 * repository folder flag, and toggles logging and other features.
 */
package com.minonia.cloudsdk.api;

public interface IPDPreferences {
    String getAuthenticationManagerClass();

    boolean getRepoFolderAuto();

    void setDebugLog(boolean enabled);

    void setOSGOptimisation(boolean enabled);

    void setPerfLog(boolean enabled);

    void setRepoFolderAutoNewModeEnabled(boolean enabled);

    void setSyncUsage(boolean enabled);
}
