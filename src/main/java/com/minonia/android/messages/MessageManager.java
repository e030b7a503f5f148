/*
 * Starts message backup and restore as FutureTasks that report through listeners, and answers
 * questions about each type's support, syncability and count.
 */
package com.minonia.android.messages;

import java.util.List;
import java.util.concurrent.FutureTask;

public interface MessageManager {
    /**
     * Each start call returns a FutureTask whose get() blocks until the run ends and then yields
     * its Boolean result.
     */
    FutureTask<Boolean> startBackup(MessageManager$MessageBackupListener messageBackupListener, boolean forced, List<MessageType> types, String target);

    FutureTask<Boolean> startRestore(MessageManager$MessageRestoreListener messageRestoreListener, boolean forced, List<MessageType> types, String target, int start, int limit);

    boolean isSyncable(MessageType messageType);

    boolean supportsType(MessageType messageType);
    int getMessageCount(MessageType messageType);
}
