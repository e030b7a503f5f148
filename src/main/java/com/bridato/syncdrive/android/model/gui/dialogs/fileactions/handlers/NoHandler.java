/*
 * Implements every ProgressHandler callback as an empty method, so start, progress, title,
 * message, detail, path, cancelability, failure and completion reports sent to it are discarded.
 */
package com.bridato.syncdrive.android.model.gui.dialogs.fileactions.handlers;

import com.minonia.containers.Path;

/**
 * Each method is final, so a subclass cannot add behaviour to any of these callbacks.
 */
public class NoHandler implements ProgressHandler {

    @Override
    public final void onFinished() {

    }

    @Override
    public final void onFailed(final int resultCode, final String title, final String msg) {

    }

    @Override
    public final void onPathSet(final Path path) {
    }

    @Override
    public final void onMessage(final String message) {
    }

    @Override
    public final void onTitle(final String title) {

    }

    @Override
    public final void onSubtitle(final String subtitle) {

    }

    @Override
    public final void setCancelable(final boolean cancelable) {
    }

    @Override
    public final void onProgressUpdate(final int progress) {
    }

    @Override
    public final void onDetail(String details) {
    }

    @Override
    public final void onStarted() {
    }

}
