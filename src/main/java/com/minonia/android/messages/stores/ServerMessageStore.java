/*
 * Declares the operations of a remote message store: uploading attachments, deleting messages by
 * server id, reading counts, and iterating messages from a start date, optionally up to an end
 * date, filtered by message type.
 */
package com.minonia.android.messages.stores;

import com.bridato.lcc.mm.model.Message;
import com.bridato.lcc.mm.model.MessagesCounts;
import com.minonia.android.messages.Callback;
import com.minonia.android.messages.MessageType;

import java.util.Date;
import java.util.List;

public interface ServerMessageStore {

    interface PauseListener {
        void onPause();
    }

    interface MessageIterator {
        boolean hasNext();
        /**
         * The implementation polls the Callback to cancel attachment downloads for the next
         * message.
         */
        Message next(Callback aCallback);
    }

    String[] uploadAttachments(List<Message> aEntries, PauseListener aPauser, boolean aWantRetry, String aSessionId);

    void delete2(List<String> aServerIds, PauseListener aPauser, boolean aWantRetry, String aSessionId);

    MessagesCounts getCounts();

    MessageIterator getMessageIterator(PauseListener aPauser, boolean aWantRetry,
        Date aFrom, List<MessageType> aMessageTypes, String aSessionId);

    MessageIterator getMessageIterator(PauseListener aPauser, boolean aWantRetry, Date aFrom,
        Date aTo, List<MessageType> aMessageTypes, String aSessionId);
}
