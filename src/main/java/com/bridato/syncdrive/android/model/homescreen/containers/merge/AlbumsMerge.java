/*
 * Merges a fresh set of albums, grouped by time interval, into the map the caller holds, and
 * reports whether anything changed. The map and its lists are changed in place. merge() takes one
 * of three paths: an empty current map is filled from the incoming map, and an empty incoming map
 * clears the current one. Otherwise each incoming interval is either added whole or reconciled
 * list by list. Reconciling sorts both lists with albumComparator, then addOrUpdate and
 * removeMissing each use binary search, so both rely on that shared sort order. Intervals present
 * only in the current map are left untouched.
 */
package com.bridato.syncdrive.android.model.homescreen.containers.merge;

import com.bridato.syncdrive.android.model.homescreen.containers.Album;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.minonia.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AlbumsMerge extends Merge {
    static final String TAG = "Homescreen." + AlbumsMerge.class.getSimpleName();

    private final Map<TimeInterval, List<Album>> current;

    /**
     * Orders albums by their toString text, ignoring case; two albums whose text matches this way
     * count as the same album for searching, inserting and removing.
     */
    final Comparator<Album> albumComparator = new Comparator<Album>() {
        @Override
        public int compare(Album lhs, Album rhs) {
            return String.valueOf(lhs).compareToIgnoreCase(String.valueOf(rhs));
        }
    };

    private final Map<TimeInterval, List<Album>> incoming;

    public AlbumsMerge(Log log,
                       Map<TimeInterval, List<Album>> current,
                       Map<TimeInterval, List<Album>> toMerge) {
        super(log);
        this.current = current;
        this.incoming = toMerge;
    }

    @Override
    public final boolean merge() {
        // replacing or clearing the whole map always counts as a change
        boolean foundNewItems = true;
        // Also taken when both maps are empty, which still returns true.
        if(current.isEmpty()) {
            // putAll shares the incoming list objects, so later merges sort and edit those same
            // lists.
            current.putAll(incoming);
        }
        else {
            if(incoming.isEmpty()) {
                current.clear();
            }
            else {
                foundNewItems = false;
                for (Map.Entry<TimeInterval, List<Album>> entry : incoming.entrySet()) {
                    if (current.containsKey(entry.getKey())) {
                        new StringBuilder("current Albums found interval ").append(entry.getKey().toString());
                        List<Album> toUpdate = current.get(entry.getKey());
                        List<Album> replacements = entry.getValue();

                        // Both lists must be sorted by the same comparator before the binary
                        // searches below; the incoming list is sorted in place too.
                        Collections.sort(replacements, albumComparator);
                        Collections.sort(toUpdate, albumComparator);

                        // Example: current [a, c], incoming [b, c2], where c2 has c's text but is
                        // not equal to c. addOrUpdate inserts b at index 1 and updates c from c2,
                        // giving [a, b, c]. removeMissing then drops a, leaving [b, c], and both
                        // calls return true.
                        boolean smthChanged = addOrUpdate(replacements, toUpdate);
                        // Placing the call before || makes removeMissing run even when smthChanged
                        // is already true.
                        smthChanged = removeMissing(replacements, toUpdate) || smthChanged;

                        foundNewItems = foundNewItems || smthChanged;
                    }
                    else {
                        new StringBuilder("current Albums adding interval ").append(entry.getKey().toString());
                        // The incoming list object itself is stored, not a copy.
                        current.put(entry.getKey(), entry.getValue());
                        foundNewItems = true;
                    }

                }
            }
        }

        return foundNewItems;
    }

    /**
     * Drops from subject each album whose text has no match in items, which must be sorted by
     * albumComparator; returns true if anything was removed.
     */
    private boolean removeMissing(List<Album> items,
                               List<Album> subject) {
        boolean result = false;
        int i = 0;
        // The index advances only when an entry is kept, because remove(i) shifts the next entry
        // into position i.
        while (i < subject.size()) {
            int index = Collections.binarySearch(items, subject.get(i), albumComparator);

            if(index < 0) {
                subject.remove(i);
                result = true;
            }
            else {
                ++i;
            }
        }
        return result;
    }

    /**
     * For each incoming album, a matching album in subject is updated in place only when equals()
     * differs. An album with no match is inserted at its sorted position. subject must be sorted for the
     * search.
     */
    private boolean addOrUpdate(List<Album> items,
                             List<Album> subject) {
        boolean result = false;
        int subjectIndex;

        for (Album item : items) {
            subjectIndex = Collections.binarySearch(subject, item, albumComparator);
            Album subjectItem = null;
            if (subjectIndex >= 0) {
                subjectItem = subject.get(subjectIndex);
            }
            if(subjectItem != null) {
                // The album already held is kept and updated from the incoming one rather than
                // replaced.
                if(!subjectItem.equals(item)) {
                    subjectItem.updateFrom(item);
                    result = true;
                }
            }
            else {
                // On a miss, binarySearch returns -(insertion point) - 1, so -subjectIndex - 1
                // recovers the point: a result of -2 inserts at index 1, keeping subject sorted
                // for the following items.
                subject.add(-subjectIndex - 1, item);
                result = true;
            }
        }
        return result;
    }
}
