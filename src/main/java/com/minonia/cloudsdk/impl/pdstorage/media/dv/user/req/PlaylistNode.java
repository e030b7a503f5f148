/*
 * Filled by parseNode, which appends each parsed element to the final list in document order and
 * then sets totalCount.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req;

import java.util.ArrayList;
import java.util.List;

/** A page of a playlist's elements and its total count. */
public class PlaylistNode {
    /**
     * Falls back to the number of elements when the answer had no totalCount.
     */
    private int totalCount;
    private final List<PlaylistElement> elements = new ArrayList<PlaylistElement>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PlaylistElement> getElements() {
        return elements;
    }
}
