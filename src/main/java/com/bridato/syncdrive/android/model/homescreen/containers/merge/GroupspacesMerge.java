/*
 * Merges incoming groupspaces, keyed by time interval, into the caller's map in place and reports
 * whether the map changed. An empty current map takes all incoming entries, and an empty incoming
 * map clears the current one. Otherwise each interval is added whole or reconciled: both lists are
 * sorted, addMissing inserts groupspaces not yet present, and removeMissing drops those no longer
 * present. Intervals absent from the incoming map are left as they are.
 */
package com.bridato.syncdrive.android.model.homescreen.containers.merge;

import com.bridato.syncdrive.android.model.homescreen.containers.Groupspace;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GroupspacesMerge extends Merge {
    static final String TAG = GroupspacesMerge.class.getSimpleName();

    /**
     * Compares by toString text ignoring case, the same order as groupspaceComparator, so lists
     * sorted by one can be searched with the other.
     */
    final Comparator<IPDGroupspaceItem> itemComparator = new Comparator<IPDGroupspaceItem>() {
        @Override
        public int compare(IPDGroupspaceItem lhs, IPDGroupspaceItem rhs) {
            return String.valueOf(lhs).compareToIgnoreCase(String.valueOf(rhs));
        }
    };

    final Comparator<Groupspace> groupspaceComparator = new Comparator<Groupspace>() {
        @Override
        public int compare(Groupspace lhs, Groupspace rhs) {
            return String.valueOf(lhs).compareToIgnoreCase(String.valueOf(rhs));
        }
    };

    final Map<TimeInterval, List<Groupspace>> current;
    final Map<TimeInterval, List<Groupspace>> incoming;

    public GroupspacesMerge(Log log,
                       Map<TimeInterval, List<Groupspace>> current,
                       Map<TimeInterval, List<Groupspace>> toMerge) {
        super(log);
        this.current = current;
        this.incoming = toMerge;
    }

    @Override
    public final boolean merge() {
        // replacing or clearing the whole map always counts as a change
        boolean foundNewItems = true;
        // Also taken when both maps are empty, returning true; putAll shares the incoming list
        // objects rather than copying them.
        if(current.isEmpty()) {
            current.putAll(incoming);
        }
        else {
            if(incoming.isEmpty()) {
                current.clear();
            }
            else {
                foundNewItems = false;
                for (Map.Entry<TimeInterval, List<Groupspace>> entry : incoming.entrySet()) {
                    if (current.containsKey(entry.getKey())) {
                        List<Groupspace> toUpdate = current.get(entry.getKey());
                        List<Groupspace> replacements = entry.getValue();

                        // Both lists are sorted in place before any binary search, including the
                        // incoming one.
                        Collections.sort(replacements, groupspaceComparator);
                        Collections.sort(toUpdate, groupspaceComparator);

                        // addMissing runs first, and every entry it inserts has a match in
                        // replacements, so removeMissing keeps it. Placing the call before ||
                        // keeps removeMissing running even once smthChanged is true.
                        boolean smthChanged = addMissing(replacements, toUpdate);
                        smthChanged = removeMissing(replacements, toUpdate) || smthChanged;

                        foundNewItems = foundNewItems || smthChanged;
                    }
                    else {
                        // The incoming list itself becomes the current list for this interval.
                        current.put(entry.getKey(), entry.getValue());
                        foundNewItems = true;
                    }

                }
            }
        }

        return foundNewItems;
    }

    private boolean removeMissing(List<Groupspace> items,
                               List<Groupspace> subject) {
        boolean result = false;
        int i = 0;
        while (i < subject.size()) {
            // items must be sorted by the same text order; a negative index means no groupspace
            // there has the same text.
            int index = Collections.binarySearch(items, subject.get(i), itemComparator);

            if(index < 0) {
                // remove(i) shifts the next entry into position i, so i is not advanced here.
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
     * Inserts each item that has no text match in subject at its sorted position. A matching entry
     * is left as it is, even when its other fields differ.
     */
    private boolean addMissing(List<Groupspace> items,
                             List<Groupspace> subject) {
        boolean result = false;
        int subjectIndex;

        for (Groupspace item : items) {
            subjectIndex = Collections.binarySearch(subject, item, itemComparator);
            Groupspace subjectItem = null;
            if (subjectIndex >= 0) {
                subjectItem = subject.get(subjectIndex);
            }
            if(subjectItem == null) {
                // If subject is [a, c] and item is b, the search returns -2, and -(-2) - 1 puts b
                // at index 1.
                subject.add(-subjectIndex - 1, item);
                result = true;
            }
        }
        return result;
    }
}
