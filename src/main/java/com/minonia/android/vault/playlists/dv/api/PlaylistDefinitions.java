/*
 * Wraps a page of playlist definitions together with a total count, which may be larger than the
 * list.
 */
package com.minonia.android.vault.playlists.dv.api;

import java.util.List;

public class PlaylistDefinitions {

    private List<PlaylistDefinition> definitions;
    /**
     * The total starts at 0 and stays there until setTotalCount is called.
     */
    private int totalCount = 0;

    public final List<PlaylistDefinition> getDefinitions() {
        return definitions;
    }

    public final void setDefinitions(final List<PlaylistDefinition> iDefinitions) {
        this.definitions = iDefinitions;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    /**
     * Resets the total count to 0; the argument is ignored.
     */
    public final void resetTotalCount(final int iSize) {
        this.totalCount = 0;
    }

    public final void setTotalCount(final long iTotal) {
        // The cast keeps the low 32 bits, so 4294967301 (2^32 + 5) is stored as 5.
        this.totalCount = (int) iTotal;
    }

}
