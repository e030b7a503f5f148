package com.bridato.syncdrive.android.model.util;

import android.content.ContentResolver;
import android.net.Uri;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongDescriptionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The play-now queue of the music player, one per process. It keeps the songs in the order they
 * were queued and, for shuffle, a second order over the same entries. Every change is announced
 * on CONTENT_URI, which the queue list observes.
 */
@Singleton
public class PlayNowHandler {

    public static final Uri CONTENT_URI = Uri.parse("content://com.bridato.syncdrive.android.ui.playnow/items");

    private final ContentResolver contentResolver;
    private final List<PlayNowDescriptionItem> queue = new ArrayList<PlayNowDescriptionItem>();
    private final List<PlayNowDescriptionItem> shuffleOrder = new ArrayList<PlayNowDescriptionItem>();
    private final Random random = new Random();
    private int lastId = 0;

    @Inject
    public PlayNowHandler(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /** Empties the queue when the user's data is reset. */
    public void reset() {
        clearQueue();
    }

    public void clear() {
        clearQueue();
    }

    public synchronized void clearQueue() {
        queue.clear();
        shuffleOrder.clear();
        notifyChange();
    }

    public PlayNowDescriptionItem createPlayNowItem(List<DescriptionItem> items, int position) {
        return addToQueue(items, position);
    }

    /**
     * Appends the songs among items and returns the entry made for items[position]: the first new
     * entry for a negative position, null for a position past the end (the song is on another
     * page) or when no entry was made.
     */
    public synchronized PlayNowDescriptionItem addToQueue(List<? extends DescriptionItem> items, int position) {
        PlayNowDescriptionItem first = null;
        PlayNowDescriptionItem atPosition = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SongDescriptionItem) {
                PlayNowDescriptionItem item = append((SongDescriptionItem) items.get(i));
                if (first == null) {
                    first = item;
                }
                if (i == position) {
                    atPosition = item;
                }
            }
        }
        notifyChange();
        return position < 0 ? first : atPosition;
    }

    /** The queue in the order the songs were queued. */
    public synchronized List<PlayNowDescriptionItem> getItems() {
        return new ArrayList<PlayNowDescriptionItem>(queue);
    }

    public synchronized PlayNowDescriptionItem add(SongDescriptionItem song) {
        PlayNowDescriptionItem item = append(song);
        notifyChange();
        return item;
    }

    public synchronized PlayNowDescriptionItem playOnly(SongDescriptionItem song) {
        queue.clear();
        shuffleOrder.clear();
        return add(song);
    }

    public synchronized boolean remove(PlayNowDescriptionItem item) {
        shuffleOrder.remove(item);
        boolean removed = queue.remove(item);
        notifyChange();
        return removed;
    }

    /**
     * Removes the entries with these hash codes and returns the entries that followed the first
     * of them, so that a removed song that was playing gives way to the next one.
     */
    public synchronized List<PlayNowDescriptionItem> removeByHashCodes(List<Integer> hashCodes) {
        int firstRemoved = -1;
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (hashCodes != null && hashCodes.contains(queue.get(i).hashCode())) {
                shuffleOrder.remove(queue.remove(i));
                firstRemoved = i;
            }
        }
        notifyChange();
        if (firstRemoved < 0) {
            return new ArrayList<PlayNowDescriptionItem>();
        }
        return new ArrayList<PlayNowDescriptionItem>(queue.subList(firstRemoved, queue.size()));
    }

    /** Gives the entry its song again, for example after its details or favourite flag changed. */
    public synchronized PlayNowDescriptionItem update(PlayNowDescriptionItem item, SongDescriptionItem song) {
        int index = queue.indexOf(item);
        if (index < 0) {
            return null;
        }
        queue.get(index).setSongDescriptionItem(song);
        notifyChange();
        return queue.get(index);
    }

    /**
     * Draws a new shuffle order. The current entry goes last, so the order begins with another
     * song; returns the first entry of the order, or null for an empty queue.
     */
    public synchronized PlayNowDescriptionItem shuffle(PlayNowDescriptionItem current) {
        shuffleOrder.clear();
        shuffleOrder.addAll(queue);
        boolean hadCurrent = current != null && shuffleOrder.remove(current);
        Collections.shuffle(shuffleOrder, random);
        if (hadCurrent) {
            shuffleOrder.add(current);
        }
        return shuffleOrder.isEmpty() ? null : shuffleOrder.get(0);
    }

    /**
     * The entry after current in the queue or shuffle order; the first entry when there is no
     * current one or it left the queue; null at the end.
     */
    public synchronized PlayNowDescriptionItem next(boolean shuffle, PlayNowDescriptionItem current) {
        List<PlayNowDescriptionItem> order = shuffle ? shuffleOrder : queue;
        int index = current == null ? -1 : order.indexOf(current);
        return index + 1 < order.size() ? order.get(index + 1) : null;
    }

    /** The entry before current; the first entry without a current one; null at the start. */
    public synchronized PlayNowDescriptionItem previous(boolean shuffle, PlayNowDescriptionItem current) {
        List<PlayNowDescriptionItem> order = shuffle ? shuffleOrder : queue;
        int index = current == null ? 1 : order.indexOf(current);
        return index > 0 && index - 1 < order.size() ? order.get(index - 1) : null;
    }

    public synchronized PlayNowDescriptionItem findByHashCode(int hashCode) {
        for (PlayNowDescriptionItem item : queue) {
            if (item.hashCode() == hashCode) {
                return item;
            }
        }
        return null;
    }

    private PlayNowDescriptionItem append(SongDescriptionItem song) {
        PlayNowDescriptionItem item = new PlayNowDescriptionItem(song, ++lastId);
        queue.add(item);
        // A new entry takes a random place in the shuffle order, so queued songs shuffle too.
        shuffleOrder.add(random.nextInt(shuffleOrder.size() + 1), item);
        return item;
    }

    private void notifyChange() {
        contentResolver.notifyChange(CONTENT_URI, null);
    }
}
