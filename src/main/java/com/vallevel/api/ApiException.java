package com.vallevel.api;

/**
 * An SDK call that cannot be made: 1 the SDK is not started, 3 a bad argument.
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ApiException(int code) {
        super("API error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
