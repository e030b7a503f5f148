package com.minonia.syncdrive.android.nab.vox;

/**
 * An account file path that could not be applied yet (contacts permission missing), kept for when
 * the SDK instance is created.
 */
public class NabDefAccountServiceState {

    private String accountFilePath;
    private boolean pending;

    public final synchronized void setState(String accountFilePath, boolean pending) {
        this.accountFilePath = accountFilePath;
        this.pending = pending;
    }

    public final synchronized boolean isPending() {
        return pending;
    }

    public final synchronized String getAccountFilePath() {
        return accountFilePath;
    }
}
