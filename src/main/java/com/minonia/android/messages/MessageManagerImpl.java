/*
 * Backs up and restores call, SMS and MMS records between per-type local client stores and a
 * server store, and counts what a backup still has to process. Restore and backup each return an
 * unstarted FutureTask whose cancel override sets a flag that the work loop and the server
 * iterator poll through a Callback. Per-type state records pair a local message id with a server
 * id. Backup uploads local messages that lack a state and deletes server copies of states whose
 * local message is gone, while restore inserts server messages locally and records their state.
 * Restore progress is checkpointed in preferences under "since" until a run completes.
 */
package com.minonia.android.messages;

import android.content.SharedPreferences;

import com.bridato.lcc.mm.model.Message;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.android.messages.exceptions.NotDefaultSmsAppException;
import com.minonia.android.messages.exceptions.OSGDownloadException;
import com.minonia.android.messages.stores.ClientMessageStore$MessageIdIterator;
import com.minonia.android.messages.stores.MessageStateStore$MessageStateIterator;
import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.android.messages.stores.ServerMessageStore.MessageIterator;
import com.minonia.android.messages.stores.ServerMessageStore.PauseListener;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * A single instance is shared; synchronized on the public methods covers only building tasks and
 * counting, since each task body runs later on whatever thread runs it, without this lock.
 */
@Singleton
public class MessageManagerImpl implements MessageManager {

    private final Configuration configuration;

    private final Log log;

    private final ServerMessageStore serverStore;

    /**
     * Holds the client store, state store and batch-size providers for each type; every method
     * calls typeParameters.get(type) directly, so each type passed in must have an entry or a
     * NullPointerException follows.
     */
    private final Map<MessageType, MessageTypeParameters> typeParameters;

    /**
     * Holds only the restore checkpoint under the key "since", as epoch milliseconds.
     */
    private final SharedPreferences preferences;

    @Inject
    public MessageManagerImpl(Configuration configuration, Log log, ServerMessageStore serverStore,
                              @Named("mm") SharedPreferences preferences,
                              Map<MessageType, MessageTypeParameters> typeParameters) {
        this.configuration = configuration;
        this.log = log;
        this.serverStore = serverStore;
        this.preferences = preferences;
        this.typeParameters = typeParameters;
    }

    /**
     * Compares the message's type string with each constant's lower-case name, ignoring case, so
     * "SMS" and "sms" both give SMS; any other string gives null, which no listed type equals.
     */
    private static MessageType getMessageType(Message message) {
        MessageType type = null;
        for (MessageType t : MessageType.values()) {
            if (t.toString().equalsIgnoreCase(message.getType())) {
                type = t;
                break;
            }
        }
        return type;
    }

    @SuppressWarnings("UnusedDeclaration")
    @Override
    public synchronized FutureTask<Boolean> startRestore(final MessageManager$MessageRestoreListener listener,
            final boolean overwrite, final List<MessageType> types, final String applicationID,
            final int totalCallCount, final int totalSMSCount) {
        // Set by the cancel override below and read through callback, which is also handed to
        // iterator.next so the server iterator can see it.
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        // One-element arrays let the anonymous Callable and PauseListener update counters whose
        // variables must be effectively final; smsCount covers both SMS and MMS.
        final int[] callCount = new int[1];
        callCount[0] = 0;
        final int[] smsCount = new int[1];
        smsCount[0] = 0;
        final Callback callback = new Callback() {
            @Override
            public boolean isCancelled() {
                return cancelled.get();
            }
        };
        // Nothing runs until the caller executes or submits the returned task, and a cancel before
        // that stops it from running at all, as FutureTask does.
        FutureTask<Boolean> result = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    // A cancel before the first read reports through onStarted, as every cancel
                    // path in this method does, and returns false.
                    if (callback.isCancelled()) {
                        if (listener != null) {
                            listener.onStarted();
                        }
                        return false;
                    }
                    // getSince supplies the checkpoint left by an earlier run that did not finish,
                    // or null when none is stored; on each pause of the iterator, pending SMS
                    // writes are flushed if any SMS or MMS has been counted.
                    MessageIterator iterator =
                            serverStore.getMessageIterator(new PauseListener() {
                                        @Override
                                        public void onPause() {
                                            try {
                                                clearSmsStore(smsCount[0]);
                                            } catch (MessageException e) {
                                                // a failure here does not stop the restore
                                            }
                                        }
                                    }, overwrite, getSince(), types,
                                    applicationID);
                    while (iterator.hasNext()) {
                        if (callback.isCancelled()) {
                            // Flushes what this run has inserted before reporting the cancel.
                            clearSmsStore(smsCount[0]);
                            if (listener != null) {
                                listener.onStarted();
                            }
                            return false;
                        }
                        List<String> oldMessageIds = null;
                        try {
                            Message message = iterator.next(callback);
                            MessageType type = getMessageType(message);
                            if (types.contains(type)) {
                                String messageId = null;
                                MessageState state = null;
                                // Local copies matching this message within the configured session
                                // timeout; an empty result means the message is new on this
                                // device.
                                oldMessageIds = typeParameters.get(type)
                                        .getClientMessageStore()
                                        .findMessageIds(message,
                                                configuration.getSessionTimeout());
                                // A new message is inserted, the checkpoint advances to its date,
                                // and its local id and server id are passed together to
                                // containsState.
                                boolean restored = oldMessageIds.isEmpty();
                                if (restored) {
                                    messageId = typeParameters.get(type)
                                            .getClientMessageStore()
                                            .insertMessage(message);
                                    storeSince(message);
                                    state = new MessageStateImpl(messageId, message.getId());
                                    typeParameters.get(type).getMessageStateStore().containsState(state);
                                }
                                // An existing local copy: look up the state recorded under this
                                // server id.
                                if (null == state) {
                                    state = typeParameters.get(type).getMessageStateStore().getState(
                                            message.getId());
                                }
                                // No state for the server id: the first old local id for which
                                // removeState returns null is reused, otherwise a fresh copy is
                                // inserted. For example, with old ids a and b, where a already has
                                // a state and b has none, b is linked to the server message.
                                if (null == state) {
                                    try {
                                        if (!oldMessageIds.isEmpty()) {
                                            // reuse the first local copy that has no state yet
                                            for (String oldMessageId : oldMessageIds) {
                                                MessageState tempState = typeParameters
                                                        .get(type)
                                                        .getMessageStateStore()
                                                        .removeState(
                                                                oldMessageId);
                                                if (null == tempState) {
                                                    messageId = oldMessageId;
                                                    break;
                                                }
                                            }
                                        }
                                        if (null == messageId) {
                                            messageId = typeParameters.get(type).getClientMessageStore().insertMessage(message);
                                        }
                                        storeSince(message);
                                        MessageState tempState = new MessageStateImpl(messageId,
                                                message.getId());
                                        typeParameters.get(type).getMessageStateStore().containsState(tempState);
                                    } catch(NotDefaultSmsAppException e){
                                        throw e;
                                    } catch (MessageException e) {
                                        // the message is skipped
                                    }
                                }
                                // Counters grow for every message of a requested type, including
                                // one skipped after a MessageException, so progress tracks
                                // messages read rather than messages stored.
                                if (type == MessageType.CALL) {
                                    callCount[0]++;
                                } else if (type == MessageType.SMS || type == MessageType.MMS) {
                                    smsCount[0]++;
                                }
                                if (null != listener) {
                                    listener.onProgress(callCount[0], smsCount[0], totalCallCount,
                                            totalSMSCount);
                                }
                            }
                        } catch (OSGDownloadException e) {
                            // the message is skipped
                        }
                    }
                    // Reached only once the server iterator is exhausted: flush SMS, report
                    // completion, then clear the checkpoint so the next restore starts with no
                    // since date; a run that ends any other way keeps it.
                    clearSmsStore(smsCount[0]);
                    if (null != listener) {
                        listener.onCompleted();
                    }
                    clearSince();
                    return true;
                } catch (CancellationException e) {
                    if (listener != null) {
                        listener.onStarted();
                    }
                    return false;
                } catch (Exception e) {
                    // Any other failure, including an IllegalStateException from storeSince,
                    // reports onFailed and leaves the checkpoint in place.
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return false;
                }
            }
        }) {
            // The flag is set before the base cancel so the running loop sees it at its next check
            // even when no interrupt is requested.
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                cancelled.set(true);
                return super.cancel(mayInterruptIfRunning);
            }
        };
        return result;
    }

    /**
     * Flushes only the SMS client store, and only when smsCount is positive, so a run that counted
     * no SMS or MMS never flushes.
     */
    private void clearSmsStore(int smsCount) throws MessageException {
        if(smsCount > 0){
            typeParameters.get(MessageType.SMS).getClientMessageStore().flush();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Override
    public synchronized FutureTask<Boolean> startBackup(final MessageManager$MessageBackupListener listener, final boolean overwrite,
            final List<MessageType> types, final String applicationID) {
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        final Callback callback = new Callback() {
            @Override
            public boolean isCancelled() {
                return cancelled.get();
            }
        };
        FutureTask<Boolean> result = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Types are handled in list order; for each one, local messages are uploaded
                // first, then server copies whose local message is gone are deleted.
                for (MessageType type : types) {
                    if (callback.isCancelled()) {
                        if (listener != null) {
                            listener.onStarted();
                        }
                        return false;
                    }
                    // Both helpers return false only when cancelled, and each false result reports
                    // onStarted; no completion callback is sent, and exceptions they throw are not
                    // caught here, so FutureTask.get rethrows them wrapped in an
                    // ExecutionException.
                    if (!backupType(listener, callback, overwrite, type, applicationID)) {
                        if (listener != null) {
                            listener.onStarted();
                        }
                        return false;
                    } else {
                        if (callback.isCancelled()) {
                            if (listener != null) {
                                listener.onStarted();
                            }
                            return false;
                        }
                        if (!backupInBatches(listener, callback, overwrite, type,
                                applicationID)) {
                            if (listener != null) {
                                listener.onStarted();
                            }
                            return false;
                        }
                    }
                }
                return true;
            }
        }) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                cancelled.set(true);
                return super.cancel(mayInterruptIfRunning);
            }
        };
        return result;
    }

    /**
     * Gathers valid local messages that have no state into batches sized by the type's status
     * provider and uploads each full batch. With a batch size of 50 and 120 eligible messages,
     * uploads happen at 50 and 100 inside the loop and the last 20 after it, with progress 50,
     * 100, 120. A batch size of zero or less never matches, so everything goes up in one final
     * batch.
     */
    private boolean backupType(final MessageManager$MessageBackupListener listener, final Callback callback,
            final boolean overwrite, MessageType type, String applicationID) {
        int count;
        List<Message> messages = new ArrayList<Message>();
        count = 0;
        int batchSize = typeParameters.get(type).getMessageStatusProvider().get();
        ClientMessageStore$MessageIdIterator iterator = typeParameters.get(type).getClientMessageStore().getMessageIdIterator(true);
        // A null iterator skips straight to the leftover check, which then finds nothing.
        if (null != iterator) {
            while (iterator.hasNext()) {
                String id = iterator.next();
                // The cancel check follows next(), so one id is consumed before returning false,
                // and messages already gathered for the current batch are not uploaded.
                if (callback.isCancelled()) {
                    return false;
                }
                MessageState state = typeParameters.get(type).getMessageStateStore().removeState(id);
                // A null from removeState is taken as no recorded state; a message that cannot be
                // read or validated, including one with a null direction, is caught below and left
                // out.
                if (null == state) {
                    try{
                        Message message = typeParameters.get(type).getClientMessageStore().getMessage(id);
                        if(isValidMessage(message)) {
                            messages.add(message);
                        } else{
                            // An invalid message is passed to containsState with a null server id
                            // instead of being uploaded.
                            typeParameters.get(type).getMessageStateStore().containsState(new MessageStateImpl(id,null));
                        }
                    } catch (Exception e){
                            // messages that cannot be read are skipped
                    }
                }
                // Checked after every id, including ones that added nothing; equality is enough
                // because backupBatch empties the list each time.
                if (messages.size() == batchSize) {
                    count += backupBatch(messages, listener, overwrite, type, applicationID);
                    notifyProgress(listener, type, count);
                }
            }
        }
        if (!messages.isEmpty()) {
            count += backupBatch(messages, listener, overwrite, type,
                    applicationID);
            notifyProgress(listener, type, count);
        }
        return true;
    }

    /**
     * A CALL count goes in the first argument and every other type's count in the second, with
     * zero in the unused slot.
     */
    private static void notifyProgress(MessageManager$MessageBackupListener listener, MessageType type, int count) {
        if (listener == null) {
            return;
        }
        if (type == MessageType.CALL) {
            listener.onProgress(count, 0);
        } else {
            listener.onProgress(0, count);
        }
    }

    /**
     * Uploads one batch and pairs each message with the server id at the same index of the
     * returned array; a null entry means no new state for that message. The returned count is the
     * whole batch size however many ids are null, and the list is cleared so the caller can refill
     * it.
     */
    private int backupBatch(List<Message> messages, final MessageManager$MessageBackupListener listener,
            final boolean overwrite, MessageType type, String applicationID) {
        int count = 0;
        String[] ids = serverStore.uploadAttachments(messages, new PauseListener() {
                    @Override
                    public void onPause() {
                        // nothing to do here
                    }
                }, overwrite,
                applicationID);
        for (int i = 0; i < messages.size(); i++) {
            count++;
            if (ids[i] != null) {
                typeParameters.get(type).getMessageStateStore().containsState(new MessageStateImpl(messages.get(i).getId(),
                        ids[i]));
            }
        }
        messages.clear();
        return count;
    }

    /**
     * Counts what a backup would still process: with no states, every client message; otherwise
     * client messages without a state plus states whose local message is gone. For example, 10
     * client messages of which 7 have states, plus 2 states with no local message, give 3 + 2 = 5.
     * Returns 0 when the configuration is disabled.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Override
    public synchronized int getMessageCount(MessageType type) {
        int totalCount = 0;
        if (configuration.isEnabled()) {
            if (typeParameters.get(type).getMessageStateStore().count() == 0) {
                totalCount = typeParameters.get(type).getClientMessageStore().getMessageCount(true);
            } else {
                ClientMessageStore$MessageIdIterator clientiterator = typeParameters.get(type).getClientMessageStore().getMessageIdIterator(true);
                while (clientiterator.hasNext()) {
                    String messageId = clientiterator.next();
                    MessageState state = typeParameters.get(type).getMessageStateStore().removeState(messageId);
                    if (null == state) {
                        totalCount++;
                    }
                }
                MessageStateStore$MessageStateIterator iterator = typeParameters.get(type).getMessageStateStore().getStateIterator();
                while (iterator.hasNext()) {
                    MessageState state = iterator.next();
                    if(!typeParameters.get(type).getClientMessageStore().containsMessage(state.getMessageId())) {
                            totalCount++;
                    }
                }
            }
        }
        return totalCount;
    }

    @SuppressWarnings("UnusedDeclaration")
    @Override
    public synchronized boolean supportsType(MessageType type) {
        return providesType(type);
    }

    /**
     * With states present, only the first client id decides: true exactly when removeState returns
     * null for it, and false when the client iterator is empty.
     */
    private boolean providesType(MessageType type) {
        if (typeParameters.get(type).getMessageStateStore().count() == 0) {
            return typeParameters.get(type).getClientMessageStore().getMessageCount(true) > 0;
        } else {
            ClientMessageStore$MessageIdIterator clientiterator = typeParameters.get(type).getClientMessageStore().getMessageIdIterator(true);
            if (!clientiterator.hasNext()) {
                return false;
            }
            String messageId = clientiterator.next();
            MessageState state = typeParameters.get(type).getMessageStateStore().removeState(messageId);
            return (null == state);
        }
    }

    /**
     * Ignores the state store: true whenever getMessageCount(true) is positive.
     */
    @Override
    public synchronized boolean isSyncable(MessageType type) {
        return typeParameters.get(type).getClientMessageStore().getMessageCount(true) > 0;
    }

    /**
     * Saves the restore checkpoint: the received date for IN (a received SMS holds its date as
     * its sent date alone), the sent date for OUT, with case ignored. Any other direction throws.
     * commit writes before returning.
     */
    private void storeSince(Message message) {
        long since = -1;
        if(message.getDirection().equalsIgnoreCase(MessageDirection.IN.toString())){
            since = (message.getReceivedDate() != null ? message.getReceivedDate() : message.getSentDate()).getTime();
        } else if(message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString())){
            since = message.getSentDate().getTime();
        }
        if(since == -1){
            throw new IllegalStateException();
        }
        // Uses the same key that getSince reads and clearSince removes.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("since", since);
        editor.commit();
    }

    /**
     * -1 marks an absent checkpoint, which becomes null for the server iterator.
     */
    private Date getSince() {
        long date = preferences.getLong("since", -1L);
        if (date != -1L) {
            return new Date(date);
        }
        return null;
    }

    /**
     * Called only after a restore finishes normally.
     */
    private void clearSince() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("since");
        editor.commit();
    }

    /**
     * Finds states whose local message is gone, deletes their server copies in batches sized by
     * the type's provider, and passes each found state to updateState only after all deletes. With
     * a batch size of 20 and 45 server ids, delete2 runs with 20, 20 and 5 ids and delete progress
     * reads 20, 40, 45. States without a server id are not counted but still reach updateState; a
     * cancel returns before any updateState call, even if some deletes were made.
     */
    private boolean backupInBatches(final MessageManager$MessageBackupListener listener, final Callback callback,
                                    final boolean overwrite, MessageType type,
                                    String applicationID) {
        ArrayList<String> messageIds = new ArrayList<String>();
        List<MessageState> messageStates = new ArrayList<MessageState>();
        int count = 0;
        int batchSize = typeParameters.get(type).getMessageTypeProvider().get();
        MessageStateStore$MessageStateIterator iterator = typeParameters.get(type).getMessageStateStore().getStateIterator();
        while (iterator.hasNext()) {
            MessageState state = iterator.next();
            if (callback.isCancelled()) {
                return false;
            }
            // states whose local message no longer exists
            if(!typeParameters.get(type).getClientMessageStore().containsMessage(state.getMessageId())) {
                if (state.getServerId() != null) {
                    messageIds.add(state.getServerId());
                }
                messageStates.add(state);
            }
            // Checked after every state, not only when one was added; equality is enough since the
            // list is cleared after each delete.
            if (messageIds.size() == batchSize) {
                serverStore.delete2(messageIds, new PauseListener() {
                            @Override
                            public void onPause() {
                                // nothing to do here
                            }
                        }, overwrite, applicationID);
                messageIds.clear();
                count += batchSize;
                if (listener != null) {
                    if (type == MessageType.CALL) {
                        listener.onDeleteProgress(count, 0);
                    } else {
                        listener.onDeleteProgress(0, count);
                    }
                }
            }
        }
        if (!messageIds.isEmpty()) {
            serverStore.delete2(messageIds, new PauseListener() {
                        @Override
                        public void onPause() {
                            // nothing to do here
                        }
                    }, overwrite, applicationID);
            count += messageIds.size();
            if (listener != null) {
                if (type == MessageType.CALL) {
                    listener.onDeleteProgress(count, 0);
                } else {
                    listener.onDeleteProgress(0, count);
                }
            }
        }
        for (MessageState state : messageStates) {
            typeParameters.get(type).getMessageStateStore().updateState(state);
        }
        return true;
    }

    /**
     * Any direction other than IN, compared ignoring case, counts as outgoing and needs at least
     * one recipient, each non-null with a non-empty string form; an IN message needs a non-empty
     * sender.
     */
    private boolean isValidMessage(Message message){
        if(!message.getDirection().equalsIgnoreCase(MessageDirection.IN.toString())) {
            // Out going messages
            if(!message.getRecipients().isEmpty()){
                for (Object recipient : message.getRecipients()) {
                    if (recipient == null || recipient.toString().length() == 0) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } else {
            // Incoming messages
            if(null != message.getSender()
                    && message.getSender().length() > 0){
                return true;
            }
            return false;
        }
    }
}
