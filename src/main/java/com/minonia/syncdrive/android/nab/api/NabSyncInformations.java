/*
 * Carries a mutable snapshot of the last contacts sync as filled in by whoever builds it: the last
 * success time, status, new-contact count, the synced, server, pending and to-restore totals, and
 * the synced accounts. No constructor sets any value, so each number starts at 0 and the status
 * and account list start at null until a setter runs.
 */
package com.minonia.syncdrive.android.nab.api;

import com.bridato.syncdrive.android.model.nab.NabErrors;

import java.io.Serializable;
import java.util.List;

/**
 * What contacts backup knows of the last sync: when it succeeded, its status, how many contacts
 * are synced, pending, on the server and left to restore, and the accounts synced.
 */
public class NabSyncInformations implements Serializable {

    private long lastSyncSuccessTime;
    /**
     * Null until setLastSyncStatus is called.
     */
    private NabErrors lastSyncStatus;
    private int lastSyncNewContacts;
    /**
     * The counts are independent fields, and nothing here keeps them consistent with one another,
     * for example pending against the totals.
     */
    private int totalSyncedCount;
    private int totalServerCount;
    private int totalContactCountToRestore;
    private int pendingCount;
    /**
     * Stored and returned by reference, so later changes to the caller's list show up here.
     */
    private List<NabAccount> listNabAccount;

    public long getLastSyncSuccessTime() {
        return lastSyncSuccessTime;
    }

    public void setLastSyncSuccessTime(long lastSyncSuccessTime) {
        this.lastSyncSuccessTime = lastSyncSuccessTime;
    }

    public NabErrors getLastSyncStatus() {
        return lastSyncStatus;
    }

    public void setLastSyncStatus(NabErrors lastSyncStatus) {
        this.lastSyncStatus = lastSyncStatus;
    }

    public int getLastSyncNewContacts() {
        return lastSyncNewContacts;
    }

    public void setLastSyncNewContacts(int lastSyncNewContacts) {
        this.lastSyncNewContacts = lastSyncNewContacts;
    }

    public int getTotalSyncedCount() {
        return totalSyncedCount;
    }

    public void setTotalSyncedCount(int totalSyncedCount) {
        this.totalSyncedCount = totalSyncedCount;
    }

    public int getTotalServerCount() {
        return totalServerCount;
    }

    public void setTotalServerCount(int totalServerCount) {
        this.totalServerCount = totalServerCount;
    }

    public int getTotalContactCountToRestore() {
        return totalContactCountToRestore;
    }

    public void setTotalContactCountToRestore(int totalContactCountToRestore) {
        this.totalContactCountToRestore = totalContactCountToRestore;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public List<NabAccount> getListNabAccount() {
        return listNabAccount;
    }

    /**
     * Accepts null, which getListNabAccount then returns as is.
     */
    public void setListNabAccount(List<NabAccount> listNabAccount) {
        this.listNabAccount = listNabAccount;
    }
}
