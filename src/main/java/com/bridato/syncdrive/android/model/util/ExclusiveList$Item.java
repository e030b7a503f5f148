/*
 * Node of a singly linked list owned by an ExclusiveList: it holds a value and a link to the next
 * node, and its removed flag hides it from traversal without unlinking it.
 */
package com.bridato.syncdrive.android.model.util;

/**
 * Internal implementation of a list item.
 */
public class ExclusiveList$Item {
    final ExclusiveList owner;
    ExclusiveList$Item next;
    final Object value;
    boolean removed;

    /**
     * The byte argument is ignored.
     */
    ExclusiveList$Item(ExclusiveList owner, ExclusiveList$Item next, Object value, byte synthetic) {
        this(owner, next, value);
    }

    /**
     * Marks the item removed whatever the second argument is, and always returns true.
     */
    static boolean access$4700(ExclusiveList$Item item, boolean removed) {
        item.removed = true;
        return true;
    }

    private ExclusiveList$Item(ExclusiveList owner, ExclusiveList$Item next, Object value) {
        this.owner = owner;
        this.next = next;
        this.value = value;
        removed = false;
    }

    /**
     * Starts at the following node and skips removed ones, so this node's own flag does not
     * matter; returns null at the end of the chain.
     */
    public final ExclusiveList$Item findNext() {
        ExclusiveList$Item item = this;
        do {
            item = item.next;
            if (item == null) {
                return null;
            }
        } while (item.removed);
        return item;
    }

    /**
     * @return the stored value
     */
    public final Object getValue() {
        return value;
    }
}
