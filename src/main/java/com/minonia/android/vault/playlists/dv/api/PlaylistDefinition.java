/*
 * Holds one playlist's description as plain fields with getters and setters. Setters store the
 * given objects themselves, so later changes the caller makes to a passed list or map show through
 * the getters. The items, tags and shares lists start empty. The paths, extras, repositories,
 * relativePaths and rawPaths fields stay null until they are set. The count is kept as text and is
 * parsed only when read.
 */
package com.minonia.android.vault.playlists.dv.api;

import com.minonia.containers.Path;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlaylistDefinition {

    private String title;

    private String description;

    private String sortKey;

    private Date date;

    private String countText;

    private String uid;

    /**
     * Starts as an empty list, so getItems returns non-null until setItems is given null.
     */
    private List<String> items = new ArrayList<String>();

    private List<String> tags = new ArrayList<String>();

    private List<String> shares = new ArrayList<String>();

    /**
     * No initializer, so this stays null until setPaths is called.
     */
    private List<Path> paths;
    
    private Map<String, String> extras;

    public PlaylistDefinition() {
        // NOOP
    }

    /** Returns 0 if the count text is not a number. */
    public final int getCount() {
        // A null count text also gives 0, because Integer.parseInt(null) throws
        // NumberFormatException.
        int result = 0;
        try {
            // "12" gives 12; " 12" with a space and "abc" both throw, so 0 is returned;
            // "99999999999" exceeds the int range and also gives 0.
            result = Integer.parseInt(countText);
        } catch (NumberFormatException e) { /* NOOP */}
        return result;
    }

    public final void setCountText(final String iCount) {
        this.countText = iCount;
    }

    public final Date getDate() {
        return date;
    }

    public final void setDate(final Date iDate) {
        this.date = iDate;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(final String iUid) {
        this.uid = iUid;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String iTitle) {
        this.title = iTitle;
    }

    public final void setDescription(final String iDescription) {
        this.description = iDescription;
    }

    public final List<Path> getPaths() {
        return paths;
    }

    public final void setPaths(final List<Path> iPaths) {
        this.paths = iPaths;
    }

    public final void setSortKey(final String iSortKey) {
        this.sortKey = iSortKey;
    }

    public final List<String> getItems() {
        return items;
    }

    public final void setItems(final List<String> iUids) {
        // The list is stored by reference, and null is accepted.
        this.items = iUids;
    }

    public final List<String> getTags() {
        return tags;
    }

    public final void setTags(final List<String> iTags) {
        this.tags = iTags;
    }

    public final List<String> getShares() {
        return shares;
    }

    public final void setShares(final List<String> iShares) {
        this.shares = iShares;
    }

	public final void setExtras(final Map<String, String> extras) {
		// The map is stored by reference; it is null until this is called.
		this.extras = extras;
	}

	public final Map<String, String> getExtras() {
		return extras;
	}

    /**
     * The playlist type, its owner's email and, per item, the repository, the path in it and the raw repositoryPath text.
     */
    private String type;
    private String email;
    /**
     * Like relativePaths and rawPaths, this stays null until it is set.
     */
    private List<String> repositories;
    private List<String> relativePaths;
    private List<String> rawPaths;

    public final String getType() {
        return type;
    }

    public final void setType(final String type) {
        this.type = type;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(final String email) {
        this.email = email;
    }

    public final List<String> getRepositories() {
        return repositories;
    }

    public final void setRepositories(final List<String> repositories) {
        this.repositories = repositories;
    }

    public final List<String> getRelativePaths() {
        return relativePaths;
    }

    public final void setRelativePaths(final List<String> relativePaths) {
        this.relativePaths = relativePaths;
    }

    public final List<String> getRawPaths() {
        return rawPaths;
    }

    public final void setRawPaths(final List<String> rawPaths) {
        this.rawPaths = rawPaths;
    }
}
