/*
 * Settings for one calendar synchronisation: an account string, a calendar string and a flag
 * forcing a new sync, all read back through getters.
 */
package com.minonia.cloudsdk.api.pdsync.event;

/** What a calendar synchronisation works on. */
public class PDEventSyncParameter {
    private String account;
    private String calendar;
    private boolean forceNewSync;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public String getCalendar() {
        return calendar;
    }

    /**
     * The setter is named forceNewSync; isForceNewSync reads the value back, and it is false until
     * this is called.
     */
    public void forceNewSync(boolean force) {
        this.forceNewSync = force;
    }

    public boolean isForceNewSync() {
        return forceNewSync;
    }
}
