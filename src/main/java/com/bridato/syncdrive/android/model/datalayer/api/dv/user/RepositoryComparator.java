/*
 * Orders repository items by name while putting one preferred name first. Equal names compare as
 * 0. Otherwise an item carrying the preferred name sorts before every other item, and the rest
 * fall back to String.compareTo. For example, with preferred "B", the list [C, A, B] sorts to [B,
 * A, C].
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.minonia.android.vault.sync.dv.api.RepositoryItem;

import java.util.Comparator;

public class RepositoryComparator implements Comparator {

    private final String preferredName;

    public RepositoryComparator(String preferredName) {
        // A null preferred name becomes "", so the equals checks never dereference null. Item
        // names must still be non-null, since getName().equals is called on them.
        this.preferredName = preferredName == null ? "" : preferredName;
    }

    @Override
    public int compare(final Object first, final Object second) {
        final RepositoryItem item1 = (RepositoryItem) first;
        final RepositoryItem item2 = (RepositoryItem) second;
        int result;
        if (item1.getName().equals(item2.getName())) {
            result = 0;
        } else if (item1.getName().equals(preferredName)) {
            result = -1;
        } else if (item2.getName().equals(preferredName)) {
            result = 1;
        } else {
            result = item1.getName().compareTo(item2.getName());
        }
        return result;
    }
}
