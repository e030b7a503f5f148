package com.bridato.syncdrive.android.ui.nab.util;

import android.os.Handler;

/**
 * Makes the task that checks the global configuration and reports to handler.
 */
public interface DownloadGlobalConfigTaskFactory {

    DownloadGlobalConfigTask newDownloadGlobalConfigTask(Handler handler);
}
