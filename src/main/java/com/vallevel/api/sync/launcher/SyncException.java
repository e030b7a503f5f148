/*
 * Pairs a SyncRetCode with a failed launcher request; the exception message is the code as text,
 * or "null" when no code is given.
 */
package com.vallevel.api.sync.launcher;

/**
 * A sync launcher request that failed, with its code.
 */
public class SyncException extends Exception {

    private static final long serialVersionUID = 1L;

    private final SyncRetCode code;

    public SyncException(SyncRetCode code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public SyncException(SyncRetCode code, Throwable cause) {
        super(String.valueOf(code), cause);
        this.code = code;
    }

    public SyncRetCode getCode() {
        return code;
    }
}
