/*
 * One page of playlist definitions as parsed, together with the total the server reported.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDefinitions {
    /**
     * Equals the list size when the answer carried no totalCount.
     */
    private int totalCount;
    private final List<PlaylistDefinition> definitions = new ArrayList<PlaylistDefinition>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PlaylistDefinition> getDefinitions() {
        return definitions;
    }
}
