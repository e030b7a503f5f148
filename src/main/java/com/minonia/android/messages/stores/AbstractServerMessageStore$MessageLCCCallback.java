/*
 * Stores an operation's outcome in public fields that executeWithRetry reads after run, response
 * before error. Neither field is ever reset, and callers create a new instance for each request.
 */
package com.minonia.android.messages.stores;

import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCResponse;

public class AbstractServerMessageStore$MessageLCCCallback implements LCCCallback {
    public Throwable error;
    public LCCResponse response;

    @Override
    public final void onError(Throwable error) {
        this.error = error;
    }

    @Override
    public final void onResponse(LCCResponse response) {
        this.response = response;
    }

    @Override
    public final void onProgress(long transferred, long total) {
    }
}
