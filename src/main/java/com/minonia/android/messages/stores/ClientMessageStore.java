/*
 * Contract for a device-side message store addressed by string ids. insertMessage returns the id
 * that getMessage, deleteMessage, containsMessage and findMessageIds work with, and the id
 * iterator walks those ids.
 */
package com.minonia.android.messages.stores;

import com.bridato.lcc.mm.model.Message;
import com.minonia.android.messages.exceptions.MessageException;

import java.util.List;

public interface ClientMessageStore {
    void clearMessages();

    boolean deleteMessage(String id);

    List<String> findMessageIds(Message message, long timeTolerance) throws MessageException;

    Message getMessage(String id) throws MessageException;

    int getMessageCount(boolean includeAll);

    ClientMessageStore$MessageIdIterator getMessageIdIterator(boolean includeAll);

    String insertMessage(Message message) throws MessageException;

    boolean containsMessage(String id);

    /**
     * Tells the device that restored messages were written.
     */
    void flush();
}
