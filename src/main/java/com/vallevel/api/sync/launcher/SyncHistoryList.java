package com.vallevel.api.sync.launcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The finished syncs, newest first.
 */
public class SyncHistoryList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<SyncHistory> histories;

    public SyncHistoryList(List<SyncHistory> histories) {
        this.histories = new ArrayList<SyncHistory>(histories);
    }

    public Iterator<SyncHistory> getAll() {
        return histories.iterator();
    }

    public SyncHistory getLast() {
        return histories.isEmpty() ? null : histories.get(0);
    }

    /**
     * True when the newest sync was stopped before its end and can be resumed.
     */
    public boolean isLastSyncSuspended() {
        SyncHistory last = getLast();
        return last != null && last.Status == SyncRetCode.CANCELLED;
    }
}
