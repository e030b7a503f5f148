/*
 * Sync-completion timing metric that adds a file count. It is created fresh with type syncComplete
 * or rebuilt from an Intent, where a missing files extra reads as 0.
 */
package com.bridato.syncdrive.android.model.metrics.primitives;

import android.content.Intent;

import java.util.Map;

public class SyncResult extends Timing {

    /**
     * Set only by the Intent constructor; the no-argument constructor leaves it at 0.
     */
    private long fileCount;

    public SyncResult() {
        super("syncComplete");
    }

    public SyncResult(final Intent data) {
        super(data);
        fileCount = data.getLongExtra("files", 0L);
    }

    @Override
    public String toString() {
        return String.format("SyncResult, network %s, %d ms, %d files",
                getNetwork(),
                super.getDuration(),
                fileCount);
    }

    @Override
    protected final void addFields(Map<String, String> map) {
        // Calling super first puts type and duration in the map before files.
        super.addFields(map);
        map.put("files".toLowerCase(), String.valueOf(fileCount));
    }
}
