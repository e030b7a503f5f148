/*
 * Keeps description containers in memory, keyed by uid, up to two limits from DeviceProperties: a
 * container count and a running total of real items. putContainer replaces a container with the
 * same uid, or, when a new uid arrives at either limit, first evicts the container with the oldest
 * last-access timestamp. findEvictionCandidate scans for that oldest container and also remembers
 * the next two oldest in firstAccess and secondAccess, so later evictions can often skip the scan.
 * deselectAll clears the selected flag on every item of every stored result list.
 */
package com.bridato.syncdrive.android.model.adapters;

import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RamDescriptionContainerHandler {

    private final int maxContainers;
    private final int maxItems;
    /**
     * Keyed by each container's getUid(); putContainer never stores a container whose uid is -1.
     */
    private final Hashtable<Integer, DescriptionContainer<DescriptionItem>> containers;
    /**
     * Running sum of getRealItemsCount() over stored containers, kept by putContainer's delta and
     * reset by clear; it is not recounted from the map.
     */
    private int itemCount;
    private final Log log;

    /**
     * A key with the timestamp it had when remembered, so a container accessed since then no
     * longer matches and is not evicted from the cached pick.
     */
    private final class AccessParams {
        public Integer key;
        public long lastAccess;
    }

    /**
     * firstAccess is the eviction pick cached by the last scan; secondAccess is the one after it,
     * which moves up when firstAccess is used.
     */
    private final AccessParams firstAccess = new AccessParams();
    private final AccessParams secondAccess = new AccessParams();

    @Inject
    public RamDescriptionContainerHandler(Log log, DeviceProperties config) {
        this.log = log;
        maxContainers = config.getMaxRamContainers();
        maxItems = config.getMaxRamItems();
        containers = new Hashtable<Integer, DescriptionContainer<DescriptionItem>>();
    }

    public final DescriptionContainer<DescriptionItem> getContainer(Integer uid) {
        return containers.get(uid);
    }

    public final void putContainer(DescriptionContainer<DescriptionItem> container) {
        int uid = container.getUid();
        // A uid of -1 is dropped without changing the map or itemCount; -1 is also what
        // findEvictionCandidate returns for an empty map.
        if (uid != -1) {
            int removedItems = 0;
            int existingItems = 0;
            if (containers.containsKey(uid)) {
                DescriptionContainer<DescriptionItem> existingContainer = containers.get(uid);
                if (existingContainer != null) {
                    existingItems = existingContainer.getRealItemsCount();
                }
            } else if (containers.size() >= maxContainers || itemCount >= maxItems) {
                Integer evictUid = findEvictionCandidate();
                DescriptionContainer<DescriptionItem> removedContainer = containers.remove(evictUid);
                if (removedContainer != null) {
                    removedItems = removedContainer.getRealItemsCount();
                }
            }

            int newItems = container.getRealItemsCount();
            // Example: replacing a 4-item container with a 6-item one gives +6 - 0 - 4 = +2; a new
            // 5-item container that evicts a 3-item one gives +5 - 3 - 0 = +2.
            itemCount += newItems - removedItems - existingItems;
            containers.put(uid, container);
        }
    }

    public final void deselectAll() {
        if (containers.size() > 0) {
            Enumeration<Integer> containerIds = containers.keys();
            while (containerIds.hasMoreElements()) {
                Integer nextId = containerIds.nextElement();
                // Items are changed in place, so any other holder of these lists sees them
                // deselected too.
                List<DescriptionItem> list = containers.get(nextId).getResultList();
                if (list != null) {
                    for (DescriptionItem item : list) {
                        item.setSelected(false);
                    }
                }
            }
        }
    }

    public final void clear() {
        // The cached candidates are not reset; findEvictionCandidate rechecks them against the map
        // and timestamp before use.
        containers.clear();
        itemCount = 0;
    }

    // Returns the key of the least recently accessed container and remembers the next two candidates.
    private synchronized Integer findEvictionCandidate() {
        // The cached pick is used only if its container is still present with the same timestamp;
        // otherwise a full scan runs.
        if (firstAccess.key != null) {
            DescriptionContainer<DescriptionItem> firstContainer = containers.get(firstAccess.key);
            if (firstContainer != null && firstContainer.getLastAccessTimeStamp() == firstAccess.lastAccess) {
                Integer evictId = firstAccess.key;
                firstAccess.key = secondAccess.key;
                firstAccess.lastAccess = secondAccess.lastAccess;
                return evictId;
            }
        }
        Map.Entry<Integer, DescriptionContainer<DescriptionItem>> firstEntry = null;
        Map.Entry<Integer, DescriptionContainer<DescriptionItem>> secondEntry = null;
        Map.Entry<Integer, DescriptionContainer<DescriptionItem>> evictEntry = null;
        // evictEntry ends on the lowest timestamp, firstEntry on the next and secondEntry on the
        // one after; a slot not yet filled holds the slot before it (with one entry, all three).
        for (Map.Entry<Integer, DescriptionContainer<DescriptionItem>> entry : containers.entrySet()) {
            if (evictEntry == null) {
                evictEntry = entry;
                firstEntry = entry;
                secondEntry = entry;
            } else {
                // Example, iteration order A(30), B(10), C(20): A fills all three slots; B is
                // lower, so it becomes evictEntry and A shifts to firstEntry and secondEntry; C is
                // not below 10 but is below 30, so C becomes firstEntry and A secondEntry.
                if (entry.getValue().getLastAccessTimeStamp() < evictEntry.getValue().getLastAccessTimeStamp()) {
                    secondEntry = firstEntry;
                    firstEntry = evictEntry;
                    evictEntry = entry;
                } else if (firstEntry == evictEntry
                        || entry.getValue().getLastAccessTimeStamp() < firstEntry.getValue().getLastAccessTimeStamp()) {
                    secondEntry = firstEntry == evictEntry ? entry : firstEntry;
                    firstEntry = entry;
                } else if (secondEntry == firstEntry
                        || entry.getValue().getLastAccessTimeStamp() < secondEntry.getValue().getLastAccessTimeStamp()) {
                    secondEntry = entry;
                }
            }
        }
        if (secondEntry != null) {
            secondAccess.key = secondEntry.getKey();
            secondAccess.lastAccess = secondEntry.getValue().getLastAccessTimeStamp();
        }
        if (firstEntry != null) {
            firstAccess.key = firstEntry.getKey();
            firstAccess.lastAccess = firstEntry.getValue().getLastAccessTimeStamp();
        }
        return evictEntry != null ? evictEntry.getKey() : Integer.valueOf(-1);
    }

}
