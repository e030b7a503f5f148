/*
 * Declares how an LCC operation runs with a factory and a callback, and gives access to that
 * callback, whose type extends LCCCallback with getters for an error and a response.
 */
package com.minonia.android.vault.sync.dv;

import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.dv.DVOperationFactory;

public interface DvOperationExecutor {

    LCCResponse execute(DVOperationFactory factory, DvLCCCallback callback, LCCOperation operation) throws Throwable;

    DvLCCCallback getCallback();

    interface DvLCCCallback extends LCCCallback {

        Throwable getError();

        LCCResponse getResponse();

    }

}
