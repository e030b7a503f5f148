/*
 * Holds one fetched page of playlist elements together with its links and a total count, which may
 * exceed the page size.
 */
package com.minonia.android.vault.playlists.dv.api;

import com.minonia.containers.Link;

import java.util.List;

public class PlaylistNode {

    /**
     * Starts at 0, so a node whose total was never set reports zero even if it has elements.
     */
    private int totalCount = 0;

    protected List<PlaylistElement> elements;
	/**
	 * Written through setLinks; this class declares no getter for the links.
	 */
	protected List<Link> links;

	public final void setLinks(final List<Link> iLinks) {
        this.links = iLinks;
    }

    public final void setElements(final List<PlaylistElement> iElements) {
        this.elements = iElements;
    }

    public final List<PlaylistElement> getElements() {
        return elements;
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
        // Narrowing cast: 4294967301 (2^32 + 5) is stored as 5.
        this.totalCount = (int) iTotal;
    }

}
