/*
 * Contract for reporting an operation's lifecycle: start, integer progress, finish or failure with
 * a result code, plus path, title, subtitle, message and detail text, and cancelability.
 */
package com.bridato.syncdrive.android.model.gui.dialogs.fileactions.handlers;

import com.minonia.containers.Path;

public interface ProgressHandler {

    void onProgressUpdate(int progress);

    void onFinished();

    void onFailed(final int resultCode, final String title, final String message);

    void onPathSet(final Path path);

    void onMessage(final String s);

    void setCancelable(final boolean cancelable);

    void onStarted();

    void onTitle(final String title);

    void onSubtitle(final String subtitle);

    void onDetail(final String detail);

}
