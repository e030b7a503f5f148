/*
 * Receives one operation's outcome: a response, an error, or transfer progress.
 */
package com.bridato.lcc;

public interface LCCCallback {
    void onResponse(LCCResponse response);

    void onError(Throwable error);

    void onProgress(long transferred, long total);
}
