/*
 * Serves as the listener registry. add pushes onto the head, so walking from first gives newest
 * first. It rejects a value already present by identity. remove flags the node and unlinks it,
 * keeping that node's next pointer, so a walker standing on it still reaches the rest.
 */
package com.minonia.android.gcm.utils;

/**
 * Singly linked list holding each value at most once (compared by identity).
 * Removed items are flagged so that items already handed out skip them.
 */
public class ExclusiveList<T> {
    private Item head = null;

    /**
     * Returns null for an empty list. The flag check guards against removed nodes, which remove
     * already unlinks.
     */
    public final Item first() {
        Item item;
        for (item = head; item != null; item = item.next) {
            if (!item.removed) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null for a duplicate. Adding a then b gives the order b, a.
     */
    public final Item add(T target) {
        Item item;
        for (Item node = head; node != null; node = node.next) {
            if (!node.removed && node.value == target) {
                return null;
            }
        }

        item = new Item(head, target);
        head = item;
        return item;
    }

    /**
     * Only the first match is removed, and the result is false when the value is absent.
     */
    public final boolean remove(T target) {
        boolean found = true;
        Item node = head;
        Item prev = null;
        while (node != null) {
            if (!node.removed && node.value == target) {
                node.removed = true;
                if (prev != null) {
                    prev.next = node.next;
                } else {
                    head = node.next;
                }
                return found;
            }
            Item next = node.next;
            prev = node;
            node = next;
        }
        found = false;
        return found;
    }

    /** A node of the list. */
    public class Item {
        Item next;
        boolean removed;
        final Object value;

        private Item(Item next, Object value) {
            this.next = next;
            this.value = value;
            this.removed = false;
        }

        /**
         * Starts from the successor and never returns this item, skipping flagged ones.
         */
        public final Item nextActive() {
            Item item = this;
            do {
                item = item.next;
                if (item == null) {
                    return null;
                }
            } while (item.removed);
            return item;
        }

        /**
         * The cast holds because Items are only built in add from a T.
         */
        @SuppressWarnings({ "unchecked" })
        public final T getValue() {
            return (T) this.value;
        }

    }
}
