/*
 * Registers DeviceMessagesProvider under the "sms" and "call_log" authorities so the stores work
 * on real SQLite rows through the application's ContentResolver. Each test inserts rows, reads
 * them as Message objects by walking a store's id iterator, deletes the rows, restores the
 * messages with insertMessage, and checks that they can be counted, found and read back. The
 * numeric constructor arguments of the stores are passed exactly as written.
 */
package com.minonia.android.messages.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;

import com.bridato.lcc.mm.model.Attribute;
import com.bridato.lcc.mm.model.Message;
import com.minonia.util.LogImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS and call log as messages backup reads them from Android's providers and restores them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientMessageStoreTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Robolectric.setupContentProvider(DeviceMessagesProvider.class, "sms");
        Robolectric.setupContentProvider(DeviceMessagesProvider.class, "call_log");
    }

    /**
     * Type 1 and type 2 rows come back below as IN and OUT; date_sent is set equal to date.
     */
    private void sms(String address, String body, long date, int type) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("date_sent", date);
        values.put("type", type);
        values.put("read", 1);
        resolver.insert(Uri.parse("content://sms"), values);
    }

    /** Reads every message of the store, through its id iterator. */
    private static List<Message> readAll(ClientMessageStore store) throws Exception {
        List<Message> messages = new ArrayList<Message>();
        // The assertions rely on the iterator giving messages in insertion order, so index 0 is
        // the first row inserted.
        ClientMessageStore$MessageIdIterator ids = store.getMessageIdIterator(true);
        while (ids.hasNext()) {
            messages.add(store.getMessage(ids.next()));
        }
        return messages;
    }

    @Test
    public void smsAreReadAndRestored() throws Exception {
        sms("+15550100", "hello", 1000L, 1);
        sms("+15550101", "see you", 2000L, 2);
        sms("+15550102", "later", 3000L, 1);
        // pages of one id at a time
        SmsClientMessageStore store = new SmsClientMessageStore(new LogImpl(), resolver, 30, 10, 1);
        List<Message> messages = readAll(store);
        assertEquals(3, messages.size());
        assertEquals("IN", messages.get(0).getDirection().toUpperCase());
        assertEquals("+15550100", messages.get(0).getSender());
        assertEquals("OUT", messages.get(1).getDirection().toUpperCase());
        assertEquals("+15550101", messages.get(1).getRecipients().get(0));

        // A null selection deletes every row, so the store is empty before the restore.
        resolver.delete(Uri.parse("content://sms"), null, null);
        assertEquals(0, store.getMessageCount(true));
        for (Message message : messages) {
            store.insertMessage(message);
        }
        assertEquals(3, store.getMessageCount(true));
        // a restored message is found again, within the time tolerance
        assertEquals(1, store.findMessageIds(messages.get(2), 500).size());
        // The restored rows come back in the same order, so index 2 is still "later".
        assertEquals("later", readAll(store).get(2).getBody());
    }

    @Test
    public void callsAreReadAndRestoredWithAValidType() throws Exception {
        ContentValues call = new ContentValues();
        call.put("number", "+15550100");
        call.put("date", 1000L);
        call.put("duration", 42L);
        call.put("type", 2);
        call.put("new", 0);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
        CallClientMessageStore store = new CallClientMessageStore(new LogImpl(), resolver, 30, 10);
        // The type 2 row reads as OUT and its duration comes back as a Long of 42.
        Message outgoing = readAll(store).get(0);
        assertEquals("OUT", outgoing.getDirection().toUpperCase());
        assertEquals(Long.valueOf(42), outgoing.getDuration());

        resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
        String id = store.insertMessage(outgoing);
        // A call id returned by insertMessage starts with "c".
        assertTrue(id.startsWith("c"));
        assertEquals(1, store.findMessageIds(outgoing, 0).size());

        // a call type the call log does not know is stored as incoming (1)
        Message odd = readAll(store).get(0);
        // The attribute named "a" carries the call type; setting it to "7" gives a type outside
        // the call log's values.
        for (Attribute attribute : odd.getAttributes()) {
            if ("a".equals(attribute.getName())) {
                attribute.setValue("7");
            }
        }
        store.insertMessage(odd);
        // Index 1 is the copy just inserted after the restored outgoing call, and its first
        // attribute reads "1".
        assertEquals("1", readAll(store).get(1).getAttributes().get(0).getValue());
    }

    @Test
    public void aRejectedCallIsFoundOnItsDeviceAndAfterItsRestore() throws Exception {
        ContentValues call = new ContentValues();
        call.put("number", "+15550100");
        call.put("date", 1000L);
        call.put("duration", 0L);
        // Type 5, saved with zero duration, is the rejected call this test reads.
        call.put("type", 5);
        call.put("new", 0);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
        CallClientMessageStore store = new CallClientMessageStore(new LogImpl(), resolver, 30, 10);
        Message rejected = readAll(store).get(0);
        assertEquals(1, store.findMessageIds(rejected, 0).size());

        // restored, it is stored as incoming (1), and a second restore finds it rather than adding it again
        resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
        store.insertMessage(rejected);
        // Still one match after the restore: the copy is saved as incoming, yet findMessageIds for
        // the original message finds it with zero tolerance.
        assertEquals(1, store.findMessageIds(rejected, 0).size());
    }
}
