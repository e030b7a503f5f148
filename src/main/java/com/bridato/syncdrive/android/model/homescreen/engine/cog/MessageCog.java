/*
 * countMessages fills the counts map one interval at a time, walking the server message store over
 * that interval's date range. The caller passes in the types, usually those from getMessageTypes,
 * so a data set with both classes off gives an empty list and zero counts. Each message whose type
 * reads as CALL raises the calls total; every other message raises the messages total.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;

import com.bridato.lcc.mm.model.Message;
import com.bridato.syncdrive.android.model.homescreen.engine.DataSet;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the messages and calls backed up to the server in each interval.
 */
public class MessageCog {

    /**
     * Log tag shared by this class's error messages.
     */
    static final String TAG = "Homescreen.MessageCog";

    /** The counts by interval, filled by countMessages. */
    public final Map<TimeInterval, MessageCallsCount> counts = new EnumMap<TimeInterval, MessageCallsCount>(TimeInterval.class);

    private final Context context;
    private final DataSet dataSet;
    private final ServerMessageStore messageStore;
    private final Log log;

    public MessageCog(Context context, DataSet dataSet, ServerMessageStore messageStore, Log log) {
        this.context = context;
        this.dataSet = dataSet;
        this.messageStore = messageStore;
        this.log = log;
    }

    /** The message types that the data set shows: calls, and SMS and MMS for messages. */
    public List<MessageType> getMessageTypes() {
        // Calls come first, then SMS and MMS; an empty list means nothing is shown.
        List<MessageType> types = new ArrayList<MessageType>();
        if (dataSet.isCallsEnabled()) {
            types.add(MessageType.CALL);
        }
        if (dataSet.isMessagesEnabled()) {
            types.add(MessageType.SMS);
            types.add(MessageType.MMS);
        }
        return types;
    }

    public void countMessages(TimeInterval interval, List<MessageType> messageTypes) {
        MessageCallsCount count = new MessageCallsCount();
        // A fresh zero count replaces the interval's old one before any query, so a skipped or
        // failed count shows zeros rather than stale numbers.
        counts.put(interval, count);
        // With no store or no types, the interval keeps its zero count.
        if (messageStore == null || messageTypes.isEmpty()) {
            return;
        }
        // The interval's start and end bound the query.
        Calendar[] range = Utils.getIntervalRange(interval);
        try {
            ServerMessageStore.MessageIterator iterator = messageStore.getMessageIterator(null, false,
                    range[0].getTime(), range[1].getTime(), messageTypes, null);
            while (iterator != null && iterator.hasNext()) {
                Message message = iterator.next(null);
                // A null message is skipped and counts toward neither total.
                if (message == null) {
                    continue;
                }
                // Compares case-insensitively against the enum's name, so a type of "call" counts
                // as a call and "SMS" as a message.
                if (MessageType.CALL.toString().equalsIgnoreCase(message.getType())) {
                    count.addCalls(1);
                } else {
                    count.addMessages(1);
                }
            }
        } catch (RuntimeException e) {
            // Counts reached before the failure stay in the map.
            log.e(TAG, "counting messages failed: %s", e.getMessage());
        }
    }
}
