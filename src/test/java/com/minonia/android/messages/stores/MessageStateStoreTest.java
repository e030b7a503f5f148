/*
 * Builds a MessageStateStoreImpl over a MessageStateDatabaseHelper for one message type, passing 2
 * as its last argument, and drives it with MessageStateImpl pairs of local message id and server
 * id. The assertions show that containsState records a local id on first sight and returns true,
 * and returns false for one already recorded. getState looks a state up by server id, removeState
 * takes it out by local id, and counts are kept separately per type. The second test records five
 * states and walks them with the store's iterator.
 */
package com.minonia.android.messages.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minonia.android.messages.MessageState;
import com.minonia.android.messages.MessageStateImpl;
import com.minonia.android.messages.stores.db.MessageStateDatabaseHelper;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Which local messages are backed up under which server ids: recording, looking up by either id,
 * forgetting, and paging through all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageStateStoreTest {

    private MessageStateStore store(String type) {
        return new MessageStateStoreImpl(new LogImpl(),
                new MessageStateDatabaseHelper(RuntimeEnvironment.getApplication(), new LogImpl(), type), 2);
    }

    @Test
    public void statesAreRecordedLookedUpAndForgotten() {
        MessageStateStore sms = store("sms");
        // The first sight of a local id records it and answers true.
        assertTrue(sms.containsState(new MessageStateImpl("s1", "server-1")));
        // a local message is recorded once
        assertFalse(sms.containsState(new MessageStateImpl("s1", "server-9")));
        // an unreadable message is recorded without a server id, so it is not collected again
        assertTrue(sms.containsState(new MessageStateImpl("s2", null)));

        assertEquals("s1", sms.getState("server-1").getMessageId());
        // server-2 was never recorded, so the lookup gives null.
        assertNull(sms.getState("server-2"));
        assertEquals("server-1", sms.removeState("s1").getServerId());
        assertNull(sms.removeState("s2").getServerId());
        // An unknown local id gives null rather than throwing.
        assertNull(sms.removeState("s3"));

        sms.updateState(new MessageStateImpl("s1", "server-1"));
        // After the removals nothing is stored, and updateState does not add the pair back, so s1
        // is not found and the count below is 0.
        assertNull(sms.removeState("s1"));
        sms.updateState(new MessageStateImpl("s2", null));
        assertEquals(0, sms.count());

        // each message type keeps its own states
        MessageStateStore calls = store("call");
        // The result is ignored; the call is made only to record c1 in the call type's store.
        calls.containsState(new MessageStateImpl("c1", "server-3"));
        assertEquals(1, calls.count());
        assertEquals(0, sms.count());
        calls.clear();
        assertEquals(0, calls.count());
    }

    @Test
    public void theIteratorPagesThroughEveryState() {
        MessageStateStore sms = store("sms");
        for (int i = 1; i <= 5; i++) {
            sms.containsState(new MessageStateImpl("s" + i, "server-" + i));
        }
        List<String> ids = new ArrayList<String>();
        MessageStateStore$MessageStateIterator iterator = sms.getStateIterator();
        while (iterator.hasNext()) {
            MessageState state = iterator.next();
            ids.add(state.getMessageId());
        }
        // The states come back in the order they were recorded.
        assertEquals("[s1, s2, s3, s4, s5]", ids.toString());
        // Nothing was recorded for the mms type, so its iterator is empty from the start.
        assertFalse(store("mms").getStateIterator().hasNext());
    }
}
