package com.minonia.cloudsdk.impl.test;

/**
 * Test switch: when enabled, operations act as if the token expired every expiryInterval ms, so the
 * refresh-on-401 path can be exercised.
 */
public class PDTestEnv {
    private boolean enabled;
    private long lastCheckTime;
    private long expiryInterval;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public long getExpiryInterval() {
        return expiryInterval;
    }

    public void setExpiryInterval(long expiryInterval) {
        this.expiryInterval = expiryInterval;
    }
}
