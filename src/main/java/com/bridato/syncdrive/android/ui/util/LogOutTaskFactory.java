/*
 * Declares two ways to build a logout task from a context, the isResetHashTable flag and a result
 * receiver; the second also takes isNabReset.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Builds a new logout task for each logout.
 */
public interface LogOutTaskFactory {

    LogOutTask createLogOutTask(Context context, boolean isResetHashTable, ResultReceiver resultReceiver);

    LogOutTask createLogOutTaskWithNabReset(Context context, boolean isResetHashTable, ResultReceiver resultReceiver,
            boolean isNabReset);
}
