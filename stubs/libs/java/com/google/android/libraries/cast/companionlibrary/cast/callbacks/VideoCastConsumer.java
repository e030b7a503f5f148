/*
 * Stand-in for the Cast companion library's VideoCastConsumer callbacks (not served by any
 * registry): what VideoCastManager's stand-in reports of its connection and its remote playback.
 */
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

public interface VideoCastConsumer {

    void onApplicationConnected();

    void onDisconnected();

    /** The loaded media played to its end. */
    void onMediaFinished();

    void onFailed(String description);
}
