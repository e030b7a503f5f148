/*
 * Holds five maps from time interval to the home screen's counts, albums, playlists, shares and
 * groupspaces. The setters replace null with an empty EnumMap, so these maps are never null. merge
 * folds a newer matrix into this one and reports whether anything changed, and getOrderedIntervals
 * flattens the maps into rows, each interval under a heading. merge, clear and getOrderedIntervals
 * lock on the matrix; the getters and setters do not.
 */
package com.bridato.syncdrive.android.model.homescreen.containers;

import com.bridato.syncdrive.android.model.homescreen.containers.counts.Count;
import com.bridato.syncdrive.android.model.homescreen.containers.merge.AlbumsMerge;
import com.bridato.syncdrive.android.model.homescreen.containers.merge.GroupspacesMerge;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the home screen shows, by time interval: counts, albums, playlists, shares and
 * groupspaces.
 */
public class Matrix {

    private final Log log;
    private Map<TimeInterval, List<Count>> counts = new EnumMap<TimeInterval, List<Count>>(TimeInterval.class);
    private Map<TimeInterval, List<Album>> albums = new EnumMap<TimeInterval, List<Album>>(TimeInterval.class);
    private Map<TimeInterval, List<Playlist>> playlists = new EnumMap<TimeInterval, List<Playlist>>(TimeInterval.class);
    private Map<TimeInterval, List<Share>> shares = new EnumMap<TimeInterval, List<Share>>(TimeInterval.class);
    private Map<TimeInterval, List<Groupspace>> groupspaces = new EnumMap<TimeInterval, List<Groupspace>>(TimeInterval.class);

    public Matrix(Log log) {
        this.log = log;
    }

    public Map<TimeInterval, List<Count>> getCounts() {
        return counts;
    }

    public void setCounts(Map<TimeInterval, List<Count>> counts) {
        this.counts = counts != null ? counts : new EnumMap<TimeInterval, List<Count>>(TimeInterval.class);
    }

    public Map<TimeInterval, List<Album>> getAlbums() {
        return albums;
    }

    public void setAlbums(Map<TimeInterval, List<Album>> albums) {
        this.albums = albums != null ? albums : new EnumMap<TimeInterval, List<Album>>(TimeInterval.class);
    }

    public Map<TimeInterval, List<Playlist>> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(Map<TimeInterval, List<Playlist>> playlists) {
        this.playlists = playlists != null ? playlists : new EnumMap<TimeInterval, List<Playlist>>(TimeInterval.class);
    }

    public Map<TimeInterval, List<Share>> getShares() {
        return shares;
    }

    public void setShares(Map<TimeInterval, List<Share>> shares) {
        this.shares = shares != null ? shares : new EnumMap<TimeInterval, List<Share>>(TimeInterval.class);
    }

    public Map<TimeInterval, List<Groupspace>> getGroupspaces() {
        return groupspaces;
    }

    public void setGroupspaces(Map<TimeInterval, List<Groupspace>> groupspaces) {
        this.groupspaces = groupspaces != null ? groupspaces : new EnumMap<TimeInterval, List<Groupspace>>(TimeInterval.class);
    }

    /**
     * Takes the other matrix's counts and playlists, and merges its albums and (when it holds
     * any, or with doExtras) its groupspaces item by item. Returns true when anything changed.
     */
    public synchronized boolean merge(Matrix other, boolean doExtras) {
        // Compared before the fields are replaced; lists compare element by element, and because
        // Album, Playlist and Base define no equals, playlists match only when they are the same
        // objects.
        boolean changed = !counts.equals(other.counts) || !playlists.equals(other.playlists);
        // Taken by reference, so afterwards both matrices share these two maps.
        counts = other.counts;
        playlists = other.playlists;
        // With |= the merge always runs, even when changed is already true.
        changed |= new AlbumsMerge(log, albums, other.albums).merge();
        // Example: doExtras false and no groupspaces in the other matrix leaves the current
        // groupspaces untouched, so a partial update does not wipe them.
        if (doExtras || !other.groupspaces.isEmpty()) {
            changed |= new GroupspacesMerge(log, groupspaces, other.groupspaces).merge();
        }
        // An empty set of shares never replaces the current one, even with doExtras; Share defines
        // no equals, so shares compare as the same objects.
        if (!shares.equals(other.shares) && !other.shares.isEmpty()) {
            shares = other.shares;
            changed = true;
        }
        return changed;
    }

    /** Merges everything the other matrix holds. */
    public boolean mergeFrom(Matrix other) {
        return merge(other, true);
    }

    public synchronized void clear() {
        // Empties the maps in place, so maps shared with another matrix by an earlier merge are
        // emptied there too.
        counts.clear();
        albums.clear();
        playlists.clear();
        shares.clear();
        groupspaces.clear();
    }

    /** The rows to show: each interval with anything in it, its heading first. */
    public synchronized OrderedIntervals getOrderedIntervals() {
        OrderedIntervals ordered = new OrderedIntervals();
        // Rows follow the declaration order of TimeInterval; within an interval, counts come
        // first, then albums, playlists, shares and groupspaces.
        for (TimeInterval interval : TimeInterval.values()) {
            List<Base> items = new ArrayList<Base>();
            addAll(items, counts.get(interval));
            addAll(items, albums.get(interval));
            addAll(items, playlists.get(interval));
            addAll(items, shares.get(interval));
            addAll(items, groupspaces.get(interval));
            // Example: an interval with two counts and one album gives a heading and three items;
            // an interval with nothing gets no heading.
            if (!items.isEmpty()) {
                ordered.add(new Heading(interval));
                for (Base item : items) {
                    ordered.add(item);
                }
            }
        }
        return ordered;
    }

    public OrderedIntervals getIntervals() {
        return getOrderedIntervals();
    }

    private static void addAll(List<Base> to, List<? extends Base> from) {
        // An interval missing from a map yields null from get and adds nothing.
        if (from != null) {
            to.addAll(from);
        }
    }
}
