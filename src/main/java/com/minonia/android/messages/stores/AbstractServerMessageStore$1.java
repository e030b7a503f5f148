/*
 * Walks the server's messages for one search, one page at a time, and fetches nothing until
 * hasNext or next is first called. The first fetch runs a search with the stored dates, types and
 * batch size and the sort order "asc". Later fetches follow the "next" link that came with the
 * previous page. Each page is copied into a list that next reads by position. When the last entry
 * is taken the list is dropped, so the following call fetches again. Every request goes through
 * the store's executeWithRetry with the store's credentials updater, the caller's pause listener
 * and the transaction id header.
 */
package com.minonia.android.messages.stores;

import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.mm.model.Link;
import com.bridato.lcc.mm.model.Message;
import com.bridato.lcc.mm.model.Messages;
import com.minonia.android.messages.Callback;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.MessageException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

class AbstractServerMessageStore$1 implements ServerMessageStore.MessageIterator {
    /**
     * Set once a search response has been parsed. Until then each fetch repeats the initial
     * search; after that a fetch only follows nextLink.
     */
    private boolean fetched;
    /**
     * The current page, or null when no page is buffered; hasNext and next fetch when it is null.
     */
    private ArrayList<Message> messages;
    /**
     * Href of the page after the current one, or null when there is none. Once it is null, fetches
     * report the end without a request.
     */
    private String nextLink;
    /**
     * Index in messages of the entry that next returns.
     */
    private int position;
    final AbstractServerMessageStore store;
    final Date startDate;
    final List types;
    final Date endDate;
    final String transactionId;
    final ServerMessageStore.PauseListener listener;
    final boolean blocking;

    AbstractServerMessageStore$1(AbstractServerMessageStore abstractServerMessageStore, Date startDate, List types, Date endDate, String transactionId, ServerMessageStore.PauseListener pauseListener, boolean blocking) {
        this.store = abstractServerMessageStore;
        this.startDate = startDate;
        this.types = types;
        this.endDate = endDate;
        this.transactionId = transactionId;
        this.listener = pauseListener;
        this.blocking = blocking;
    }

    /**
     * Returns true with a fresh page in messages and position 0, or false at the end. A failed
     * request comes out as a MessageException wrapping the cause. A response that is null or not
     * Messages gives a MessageException with no cause.
     */
    private boolean fetchMessages() {
        try {
            if (!this.fetched) {
                AbstractServerMessageStore$MessageLCCCallback callback = new AbstractServerMessageStore$MessageLCCCallback();
                int batchSize = this.store.configuration.getBatchSize();
                Date date = this.startDate;
                // Moves the lower date bound 1 ms earlier: a start of 1000 ms is sent as 999 ms. A
                // null start is passed on as null.
                if (date != null) {
                    date = new Date(date.getTime() - 1);
                }
                String[] typeNames = null;
                // An empty type list sends null type names, not an empty array.
                if (!this.types.isEmpty()) {
                    typeNames = new String[this.types.size()];
                    for (int i = 0; i < this.types.size(); i++) {
                        typeNames[i] = ((MessageType) this.types.get(i)).toString();
                    }
                }
                LCCOperation operation = this.store.operationFactory.searchMessages(Integer.valueOf(batchSize), typeNames, this.endDate, date, "asc", AbstractServerMessageStore.createHttpParams(this.transactionId), callback);
                try {
                    LCCResponse response = this.store.executeWithRetry(callback, operation, this.store.credentialsUpdater, this.listener, null, this.blocking, true);
                    if (response != null && (response.getContent() instanceof Messages)) {
                        // Only a Messages response marks the search as done. Otherwise fetched
                        // stays false and the next call repeats the search.
                        this.fetched = true;
                        Messages messages = (Messages) response.getContent();
                        Vector messageList = messages.getMessages();
                        // An empty first page ends the walk: fetched is now true and nextLink is
                        // still null, so later calls return false without a request.
                        if (messageList.isEmpty()) {
                            return false;
                        }
                        this.messages = new ArrayList();
                        Iterator it = messageList.iterator();
                        while (it.hasNext()) {
                            this.messages.add((Message) it.next());
                        }
                        // Cleared first so that a page without a next link ends the walk. With a
                        // batch size of 50, a first page of 50 messages looks for a next link,
                        // while a page of 49 ends the walk.
                        this.nextLink = null;
                        // a full page may be followed by another one
                        if (messageList.size() == batchSize) {
                            it = messages.getLinks().iterator();
                            while (it.hasNext()) {
                                Link link = (Link) it.next();
                                if ("next".equals(link.getRel())) {
                                    this.nextLink = link.getHref();
                                    break;
                                }
                            }
                        }
                        this.position = 0;
                        return true;
                    }
                } catch (Throwable th) {
                    throw new MessageException(th);
                }
                // Reached when the response is null or carries something other than Messages.
                throw new MessageException();
            } else if (this.nextLink == null) {
                return false;
            } else {
                AbstractServerMessageStore$MessageLCCCallback callback = new AbstractServerMessageStore$MessageLCCCallback();
                LCCOperation operation = this.store.operationFactory.getMessagesPage(this.nextLink, AbstractServerMessageStore.createHttpParams(this.transactionId), callback);
                try {
                    LCCResponse response = this.store.executeWithRetry(callback, operation, this.store.credentialsUpdater, this.listener, null, this.blocking, true);
                    if (response != null && (response.getContent() instanceof Messages)) {
                        this.fetched = true;
                        Messages messages = (Messages) response.getContent();
                        if (messages.getMessages().isEmpty()) {
                            return false;
                        }
                        this.messages = new ArrayList();
                        Iterator it = messages.getMessages().iterator();
                        while (it.hasNext()) {
                            this.messages.add((Message) it.next());
                        }
                        // Unlike the first page, a later page looks for a next link whatever its
                        // size.
                        this.nextLink = null;
                        Iterator linkIterator = messages.getLinks().iterator();
                        while (linkIterator.hasNext()) {
                            Link link = (Link) linkIterator.next();
                            if ("next".equals(link.getRel())) {
                                this.nextLink = link.getHref();
                                break;
                            }
                        }
                        this.position = 0;
                        return true;
                    }
                } catch (Throwable th) {
                    throw new MessageException(th);
                }
                throw new MessageException();
            }
        } catch (Throwable thrown) {
            // Rethrows the same Throwable unchanged. sneakyThrow only lets a checked Throwable
            // leave a method that has no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean hasNext() {
        // True while a page is buffered. Otherwise it fetches, so hasNext can block on the network
        // and throw MessageException.
        return this.messages != null ? true : fetchMessages();
    }

    @Override
    public final Message next(Callback callback) {
        if (this.messages != null || fetchMessages()) {
            Message message = this.messages.get(this.position);
            this.position++;
            // After the last entry of a page the page is dropped. With 3 messages, the third call
            // to next sets messages to null and the call after it fetches.
            if (this.position == this.messages.size()) {
                this.messages = null;
                this.position = 0;
            }
            return message;
        }
        // Thrown when the fetch reports no more messages.
        throw new NoSuchElementException();
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneakyThrow(...). It always
     * throws the given Throwable itself, checked or not, through an unchecked generic cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
