/*
 * Two running totals for one interval; the package-private adders let only the cog package raise
 * them, and MessageCog adds one per message.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

/**
 * The messages and calls counted for one interval.
 */
public class MessageCallsCount {

    private int messagesCount;
    private int callsCount;

    public int getMessagesCount() {
        return messagesCount;
    }

    public int getCallsCount() {
        return callsCount;
    }

    void addMessages(int count) {
        messagesCount += count;
    }

    void addCalls(int count) {
        callsCount += count;
    }
}
