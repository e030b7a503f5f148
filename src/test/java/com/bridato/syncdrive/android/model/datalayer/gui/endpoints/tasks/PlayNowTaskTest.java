package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Looper;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.util.LogImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The play-now queue driven by PlayNowTask's operation codes, as MusicService drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayNowTaskTest {

    private PlayNowHandler handler;
    private PlayNowTaskFactory factory;
    private Object result;
    private boolean failed;
    private int changes;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        handler = new PlayNowHandler(RuntimeEnvironment.getApplication().getContentResolver());
        factory = new PlayNowTaskFactoryImpl(new LogImpl(), handler);
        RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(PlayNowHandler.CONTENT_URI, true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes++;
                    }
                });
    }

    private static SongDescriptionItem song(String title) {
        SongDescriptionItem song = new SongDescriptionItem();
        song.setTitle(title);
        return song;
    }

    private List<PlayNowDescriptionItem> queue(String... titles) {
        List<DescriptionItem> songs = new ArrayList<DescriptionItem>();
        for (String title : titles) {
            songs.add(song(title));
        }
        handler.addToQueue(songs, -1);
        return handler.getItems();
    }

    /** Runs one operation and returns the entry it ends on, or null when it reported onError(null). */
    private PlayNowDescriptionItem run(int type, Object... params) {
        result = null;
        failed = false;
        factory.create(new AbstractGuiCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                result = value;
            }

            @Override
            public boolean onError(Exception exception) {
                failed = exception == null;
                return true;
            }
        }, type).execute(params);
        shadowOf(Looper.getMainLooper()).idle();
        return failed || ((List<?>) result).isEmpty() ? null : (PlayNowDescriptionItem) ((List<?>) result).get(0);
    }

    @Test
    public void nextAndPreviousWalkTheQueueAndReportItsEnds() {
        List<PlayNowDescriptionItem> items = queue("a", "b", "c");
        assertEquals(items.get(0), run(3, false));
        assertEquals(items.get(1), run(3, false, items.get(0)));
        assertEquals(items.get(2), run(3, false, items.get(1)));
        assertNull(run(3, false, items.get(2)));
        assertTrue(failed);
        assertEquals(items.get(1), run(10, false, items.get(2)));
        assertNull(run(10, false, items.get(0)));
        assertTrue(failed);
    }

    @Test
    public void shuffleDrawsAnOrderThatBeginsAfterThePlayingSongAndVisitsEachOnce() {
        List<PlayNowDescriptionItem> items = queue("a", "b", "c", "d", "e");
        PlayNowDescriptionItem first = run(9, items.get(2));
        assertNotEquals(items.get(2), first);
        // The request after a shuffle passes only the flag and gets the order's first entry.
        assertEquals(first, run(3, true));
        HashSet<PlayNowDescriptionItem> seen = new HashSet<PlayNowDescriptionItem>(Arrays.asList(first));
        PlayNowDescriptionItem current = first;
        while ((current = run(3, true, current)) != null) {
            assertTrue(seen.add(current));
        }
        assertEquals(new HashSet<PlayNowDescriptionItem>(items), seen);
        // Shuffle off: the queue's own order again.
        assertEquals(items.get(3), run(3, false, items.get(2)));
    }

    @Test
    public void entriesAreAddedFoundUpdatedAndRemoved() {
        List<PlayNowDescriptionItem> items = queue("a", "b", "c", "d");
        changes = 0;
        PlayNowDescriptionItem added = run(2, song("e"));
        assertEquals("e", added.getSongDescriptionItem().getTitle());
        assertEquals(added, handler.getItems().get(4));
        assertEquals(added, run(11, Integer.toString(added.hashCode())));
        assertNull(run(11, "0"));

        SongDescriptionItem refreshed = song("b2");
        assertEquals(items.get(1), run(6, items.get(1), refreshed));
        assertEquals(refreshed, handler.getItems().get(1).getSongDescriptionItem());

        run(5, items.get(0));
        // Removing b and d leaves c and e; the songs after the first removed one come back.
        run(7, new ArrayList<Integer>(Arrays.asList(items.get(1).hashCode(), items.get(3).hashCode())));
        assertEquals(Arrays.asList(items.get(2), added), result);
        assertEquals(Arrays.asList(items.get(2), added), handler.getItems());
        assertEquals(4, changes);

        PlayNowDescriptionItem only = run(4, song("f"));
        assertEquals(Arrays.asList(only), handler.getItems());
    }

    @Test
    public void addToQueueReturnsTheEntryAtThePagePosition() {
        List<DescriptionItem> page = new ArrayList<DescriptionItem>(Arrays.asList(song("a"), song("b"), song("c")));
        assertEquals("b", handler.addToQueue(page, 1).getSongDescriptionItem().getTitle());
        assertEquals("a", handler.addToQueue(page, -1).getSongDescriptionItem().getTitle());
        assertNull(handler.addToQueue(page, 3));
        assertEquals(9, handler.getItems().size());
        handler.clear();
        assertTrue(handler.getItems().isEmpty());
    }

    @Test
    public void aListenerGetsTheEntryTheTaskEndedOn() {
        final List<PlayNowDescriptionItem> heard = new ArrayList<PlayNowDescriptionItem>();
        List<PlayNowDescriptionItem> items = queue("a", "b");
        factory.create(new PlayNowTaskListener() {
            @Override
            public void onPostExecute(PlayNowDescriptionItem item, Bundle saveData) {
                heard.add(item);
            }
        }, 3).execute(false, items.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(items.get(1)), heard);
    }
}
