/*
 * Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api, not served
 * by any registry): a result that is already known.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await(long time, TimeUnit unit) {
        return result;
    }
}
