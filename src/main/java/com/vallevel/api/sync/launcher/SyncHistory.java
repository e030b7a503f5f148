package com.vallevel.api.sync.launcher;

import java.io.Serializable;
import java.util.Map;

/**
 * One finished sync: when it ended, how, and per database what moved.
 */
public class SyncHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Counts of one side of a sync. */
    public static class Counters implements Serializable {
        private static final long serialVersionUID = 1L;
        public int NumberAdded;
        public int NumberReplaced;
        public int NumberDeleted;
    }

    /** What a sync did to one database. */
    public static class DatabaseHistory implements Serializable {
        private static final long serialVersionUID = 1L;
        public SyncDatabase DatabaseName;
        /** Changes made on the device. */
        public Counters ClientHistory = new Counters();
        /** Changes made in the cloud. */
        public Counters ServerHistory = new Counters();
        /** Items the cloud holds after the sync. */
        public int NumberItemsInSyncTotal;
        public Map<SyncAccount, Integer> NumberItemsInSyncBySource;
    }

    public SyncRetCode Status;
    public SyncProfile Profile;
    /** End of the sync, in milliseconds. */
    public long Date;
    public DatabaseHistory[] Databases;
}
